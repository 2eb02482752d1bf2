package com.jalrarel.vidavee.api.rest.client.services.file;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

/**
 * This class acts as the interface to the /file/UploadProgress
 * API method.
 */
public class UploadProgress extends RestClient {

    public String getMethodIdentifier() {
        return "/file/UploadProgress";
    }

    /**
     * This method adds no parameters of its own. It returns null rather than an empty map.
     */
    public Map getMethodSpecificParameters() {
        return null;
    }

    /**
     * This method will take in an argument list, and return whether or
     * not that list is a valid list to send to the /file/UploadProgress method.
     *
     * Every argument list is accepted.
     *
     *
     * @param arguments the parameters to check
     */
    public boolean validateParameters(Map arguments) {
        return true;
    }

    /**
     * Always null, since validateParameters never rejects an argument list.
     */
    public String getValidationError() {
        return null;
    }
}
