/*
 * Describes the /playlist/NewPlaylist call for RestClient, with isHttpMethodPOST returning true.
 * It adds no method-specific parameters and accepts any argument map, so getValidationError always
 * returns null.
 */
package com.jalrarel.vidavee.api.rest.client.services.playlist;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class NewPlaylist extends RestClient {
   
   public boolean isHttpMethodPOST()
   {
      return true;
   }

    public String getMethodIdentifier() {
        return "/playlist/NewPlaylist";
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
