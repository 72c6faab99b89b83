/*
 * Checked exception carrying only a message, raised when response validation fails.
 */
package dk.ixdatra.ocsp.client;

public class OcspSystemException extends Exception
{
    public OcspSystemException(String message)
    {
        super(message);
    }
}
