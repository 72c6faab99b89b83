/*
 * Builds an OCSP request for serial numbers issued by one CA, posts it to a responder URL and
 * checks the reply's signature against that CA's public key. Both setters must run before
 * getCertificateStatus. The BouncyCastle provider must be registered before validateCerts, because
 * verification names the "BC" provider.
 */
package dk.ixdatra.ocsp.client;

import java.io.IOException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.ocsp.BasicOCSPResp;
import org.bouncycastle.ocsp.CertificateID;
import org.bouncycastle.ocsp.OCSPException;
import org.bouncycastle.ocsp.OCSPReqGenerator;

public class OcspClient
{
    private URL             responderUrl;
    private X509Certificate caCert;


    public void setResponderUrl(String url) throws MalformedURLException
    {
        responderUrl = new URL(url);
    }


    public void setCaCertInClassPath(String name) throws CertificateException, IOException
    {
        // The leading slash makes the name resolve from the classpath root rather than from this
        // class's package.
        caCert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(getClass().getResourceAsStream("/" + name));
    }


    public OcspCertificateResponse getCertificateStatus(BigInteger[] serNos) throws OCSPException, IOException
    {
        OCSPReqGenerator generator = new OCSPReqGenerator();
        // Each ID pairs a SHA-1 hash of the CA's name and key with the serial, so one request can
        // ask about many certificates; an empty array adds no entries.
        for (BigInteger serNo : serNos)
            generator.addRequest(new CertificateID(CertificateID.HASH_SHA1, caCert, serNo));

        URLConnection connection = responderUrl.openConnection();
        // Output must be enabled before getOutputStream is called, and writing a body makes the
        // HTTP request a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/ocsp-request");
        connection.getOutputStream().write(generator.generate().getEncoded());
        return new OcspCertificateResponse(connection.getInputStream());
    }


    public void validateCerts(OcspCertificateResponse response) throws OcspSystemException
    {
        try
        {
            // Verification runs only for successful responses; a bad signature and library errors
            // both surface as OcspSystemException carrying a message.
            if (response.isOk() && !((BasicOCSPResp) response.getResponseObject()).verify(caCert.getPublicKey(), "BC"))
                throw new OcspSystemException("not signed by " + caCert.getSubjectX500Principal());
        }
        catch (OCSPException | NoSuchProviderException e)
        {
            throw new OcspSystemException(e.getMessage());
        }
    }
}
