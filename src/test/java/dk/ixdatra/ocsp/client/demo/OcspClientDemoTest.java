/*
 * Starts a stub responder, runs the demo twice and compares everything it printed against the
 * expected text.
 */
package dk.ixdatra.ocsp.client.demo;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class OcspClientDemoTest
{
    @Test
    public void printsStatusesSignedByTheCa() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        Process responder = new ProcessBuilder("stubs/responder", "ocestestca2").start();
        // Blocks until the stub emits its first byte, so the demo does not connect before the
        // responder is ready.
        responder.getInputStream().read();
        try
        {
            OcspClientDemo.main(new String[] {"test", "1f", "2a", "ff"});
            OcspClientDemo.main(new String[] {"1f"});
        }
        finally
        {
            responder.destroy();
        }
        // The expected lines show hexadecimal arguments printed as decimal serials, for example ff
        // as 255. The run without the leading argument is expected to fail signature validation.
        assertEquals("Status of cert 31 : GOOD\nStatus of cert 42 : REVOKED\nStatus of cert 255 : UNKNOWN\n"
            + "Got exception validating certificates: not signed by CN=ocesca\n", out.toString());
    }
}
