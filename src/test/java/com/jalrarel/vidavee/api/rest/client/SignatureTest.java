/*
 * Checks that api_sig is the lowercase MD5 hex of the method path, a slash, the shared secret, and
 * then the signing parameters in name order, against a digest worked out by hand.
 */
package com.jalrarel.vidavee.api.rest.client;

import static org.junit.Assert.assertEquals;

import com.jalrarel.vidavee.api.rest.client.utils.RestURLBuilder;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SignatureTest {

    @Test
    public void signatureIsMd5HexOfMethodSecretAndSigningParametersOnly() {
        Map params = new HashMap();
        params.put("api_ts", "1700000000000");
        params.put("api_token", "t1");
        params.put("api_key", "k1");
        // printf '%s' "/gallery/GetGalleryAssets/s3cretapi_keyk1api_tokent1api_ts1700000000000" | md5sum
        String byHand = "1ef769bdeb6c23beec1e26d454f2a253";
        assertEquals(byHand, RestURLBuilder.getSignature("/gallery/GetGalleryAssets", params, "s3cret"));

        // title is added to test that the signature covers only the signing parameters:
        // ClientManager.getSignature must still give the same digest as the static RestURLBuilder
        // call above.
        params.put("title", "not signed");
        assertEquals(byHand, new ClientManager("k1", "s3cret").getSignature("/gallery/GetGalleryAssets", params));
    }
}
