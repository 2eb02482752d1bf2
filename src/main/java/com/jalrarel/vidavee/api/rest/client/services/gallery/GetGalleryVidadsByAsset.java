/*
 * Describes the /gallery/GetGalleryVidadsByAsset call for RestClient. It adds no method-specific
 * parameters, and validateParameters accepts any argument map unread, so getValidationError always
 * returns null.
 */
package com.jalrarel.vidavee.api.rest.client.services.gallery;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class GetGalleryVidadsByAsset extends RestClient {

    public String getMethodIdentifier() {
        return "/gallery/GetGalleryVidadsByAsset";
    }

    public Map getMethodSpecificParameters() {
        return null;
    }

    public boolean validateParameters(Map arguments) {
        return true;
    }

    public String getValidationError() {
        return null;
    }
}
