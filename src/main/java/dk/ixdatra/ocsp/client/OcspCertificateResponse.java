/*
 * Wraps a DER-encoded OCSP response read from a stream and answers per-certificate questions about
 * it. isOk checks the overall responder status before getCertificateStatus looks inside the basic
 * response for the entry whose serial number matches.
 */
package dk.ixdatra.ocsp.client;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

import org.bouncycastle.ocsp.BasicOCSPResp;
import org.bouncycastle.ocsp.OCSPException;
import org.bouncycastle.ocsp.OCSPResp;
import org.bouncycastle.ocsp.OCSPRespStatus;
import org.bouncycastle.ocsp.RevokedStatus;
import org.bouncycastle.ocsp.SingleResp;

public class OcspCertificateResponse extends OCSPResp
{
    public enum OcspCertificateStatus
    {
        GOOD, REVOKED, UNKNOWN
    }


    public OcspCertificateResponse(InputStream in) throws IOException
    {
        super(in);
    }


    public boolean isOk()
    {
        return getStatus() == OCSPRespStatus.SUCCESSFUL;
    }


    public String getError()
    {
        return "Response status " + getStatus();
    }


    public OcspCertificateStatus getCertificateStatus(BigInteger serNo) throws OCSPException
    {
        // Takes the first single response with an equal serial number. A null status is how the
        // library reports good, and any status other than revoked maps to UNKNOWN. A serial absent
        // from the response also yields UNKNOWN.
        for (SingleResp single : ((BasicOCSPResp) getResponseObject()).getResponses())
            if (single.getCertID().getSerialNumber().equals(serNo))
                return single.getCertStatus() == null ? OcspCertificateStatus.GOOD
                    : single.getCertStatus() instanceof RevokedStatus ? OcspCertificateStatus.REVOKED : OcspCertificateStatus.UNKNOWN;
        return OcspCertificateStatus.UNKNOWN;
    }
}
