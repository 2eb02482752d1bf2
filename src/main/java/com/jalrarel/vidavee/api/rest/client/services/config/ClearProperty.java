package com.jalrarel.vidavee.api.rest.client.services.config;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

/**
 * Client for the /config/ClearProperty method. It adds no parameters of its own, so the caller
 * must supply key.
 */
public class ClearProperty extends RestClient {
   
   private String validationError = null;

   public String getMethodIdentifier() {
        return "/config/ClearProperty";
    }

    public Map getMethodSpecificParameters() {
        return null;
    }

    public String getValidationError() {
        return validationError;
    }

   /**
     * This method will take in an argument list, and return whether or
     * not that list is a valid list to send to the /config/ClearProperty method.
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
        // The arguments map itself must not be null, or this get throws.
        Object key = arguments.get( "key" );
        
        // A missing key, a non-String value such as 5, or "" all fail. A blank " " passes.
        if ( key == null || !(key instanceof String) || key.equals( "" ) ) {
            validationError = "Missing parameter- key";
            return false;
        }
        return true;
    }
}
