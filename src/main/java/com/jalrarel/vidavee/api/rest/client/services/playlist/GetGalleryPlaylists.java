/*
 * Describes the /playlist/GetGalleryPlaylists call for RestClient, and validateParameters accepts
 * any argument map without reading it.
 */
package com.jalrarel.vidavee.api.rest.client.services.playlist;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.HashMap;
import java.util.Map;

public class GetGalleryPlaylists extends RestClient {

    /**
     * One static map is shared by every instance. getMethodSpecificParameters returns this same
     * reference, so an entry added through it appears for all instances.
     */
    private static Map parameterDescriptions = new HashMap();

    private String validationError;

    public String getMethodIdentifier() {
        return "/playlist/GetGalleryPlaylists";
    }

    public Map getMethodSpecificParameters() {
        return parameterDescriptions;
    }

    public boolean validateParameters(Map arguments) {
        return true;
    }

    public String getValidationError() {
        return validationError;
    }
}
