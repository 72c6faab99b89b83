/*
 * Command-line demo that asks an OCSP responder for the status of certificates given as hex serial
 * numbers and prints one line per serial. main parses the arguments, getOcspClient configures a
 * registry-supplied client for the test or production environment, and the response is validated
 * before any status is printed.
 */
package dk.ixdatra.ocsp.client.demo;

import dk.ixdatra.ocsp.client.OcspCertificateResponse;
import dk.ixdatra.ocsp.client.OcspClient;
import dk.ixdatra.ocsp.client.OcspRegistry;
import dk.ixdatra.ocsp.client.OcspSystemException;

import java.io.IOException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.security.cert.CertificateException;

import org.bouncycastle.ocsp.OCSPException;

public class OcspClientDemo
{
    private static String TEST_RESPONDER_URL = "http://test.ocsp.ixdatra.dk/ocsp/status";
    private static String PROD_RESPONDER_URL = "http://ocsp.ixdatra.dk/ocsp/status";
    private static String TEST_CA_CERT_NAME  = "ocestestca2.cer";
    private static String PROD_CA_CERT_NAME  = "ocesca.cer";


    /**
     * One flag chooses both the responder URL and the classpath CA certificate, so test and
     * production values are never mixed on one client.
     */
    private static OcspClient getOcspClient(boolean testEnv) throws CertificateException, IOException, MalformedURLException
    {
        OcspClient client = OcspRegistry.getOcspClient();
        client.setResponderUrl(testEnv ? TEST_RESPONDER_URL : PROD_RESPONDER_URL);
        client.setCaCertInClassPath(testEnv ? TEST_CA_CERT_NAME : PROD_CA_CERT_NAME);

        return client;
    }


    public static void main(String[] args) throws OCSPException, OcspSystemException, CertificateException, IOException
    {
        if (args.length == 0)
        {
            System.out.println("usage: java dk.ixdatra.ocsp.client.demo.OcspClientDemo [test] serialNoHex [serialNoHex*]");
            System.exit(0);
        }

        // A leading "test" argument is consumed as the environment switch rather than a serial,
        // e.g. {"test","1A"} gives firstSerialIndex 1 and a single serial of 26.
        boolean       testEnv      = "test".equals(args[0]);
        int           firstSerialIndex = testEnv ? 1 : 0;
        BigInteger[]  serNos       = new BigInteger[args.length - firstSerialIndex];

        // serial numbers are given in hex, as the usage text says
        for (int i = firstSerialIndex; i < args.length; i++)
            serNos[i-firstSerialIndex] = new BigInteger(args[i], 16);

        OcspClient client = getOcspClient(testEnv);

        OcspCertificateResponse response = client.getCertificateStatus(serNos);

        try
        {
            // If validation throws, its message is printed and main returns, so no statuses are
            // shown.
            client.validateCerts(response);
        }
        catch (OcspSystemException e)
        {
            System.out.println("Got exception validating certificates: " + e.getMessage());
            return;
        }

        if (response.isOk())
        {

            for (int i = 0; i < serNos.length; i++)
            {
                // Statuses are looked up in the order the serials were given, not the response's
                // order.
                OcspCertificateResponse.OcspCertificateStatus status = response.getCertificateStatus(serNos[i]);
                System.out.println("Status of cert " + serNos[i] + " : " + status);
            }
        }
        else {
            System.out.println("Got error: " + response.getError());
        }

    }
}
