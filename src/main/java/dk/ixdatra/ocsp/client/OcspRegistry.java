/*
 * Registers the BouncyCastle provider, which is a no-op if it is already present, and returns a
 * fresh client.
 */
package dk.ixdatra.ocsp.client;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class OcspRegistry
{
    public static OcspClient getOcspClient()
    {
        Security.addProvider(new BouncyCastleProvider());
        return new OcspClient();
    }
}
