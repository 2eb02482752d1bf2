package com.jalrarel.vidavee.api.rest.client.services.config;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

/**
 * Client for /config/GetProperty. It adds no parameters of its own, so key must come from the
 * caller.
 */
public class GetProperty extends RestClient {
   
   private String validationError = null;

   public String getMethodIdentifier() {
        return "/config/GetProperty";
    }

    public Map getMethodSpecificParameters() {
        return null;
    }

    public String getValidationError() {
        return validationError;
    }

   /**
     * This method will take in an argument list, and return whether or
     * not that list is a valid list to send to the /config/GetProperty method.
     *
     *
     * The key parameter is absolutely required, everything else is optional.
     *
     *
     * @param arguments the parameters to check
     * @return true, if it is a valid parameter list
     */
    public boolean validateParameters(Map arguments) {
        validationError = null;
        
        Object key = arguments.get( "key" );
        
        // A missing key, a non-String value such as 5, or "" fails. A blank " " passes.
        if ( key == null || !(key instanceof String) || key.equals( "" ) ) {
            validationError = "Missing parameter- key";
            return false;
        }
        return true;
    }
}
