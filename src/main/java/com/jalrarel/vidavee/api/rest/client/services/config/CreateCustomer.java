package com.jalrarel.vidavee.api.rest.client.services.config;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class CreateCustomer extends RestClient {
   
   private String validationError = null;
   
   /**
    * Returning true flags this request to be sent as POST.
    */
   public boolean isHttpMethodPOST()
   {
      return true;
   }
   public String getMethodIdentifier() {
        return "/config/CreateCustomer";
    }

    public Map getMethodSpecificParameters() {
        return null;
    }

    public String getValidationError() {
        return validationError;
    }

   /**
     * This method will take in an argument list, and return whether or
     * not that list is a valid list to send to the /config/CreateCustomer method.
     *
     *
     * Every argument list is accepted.
     *
     *
     * @param arguments the parameters to check
     * @return always true
     */
    public boolean validateParameters(Map arguments) {
        // No field is checked, so validationError is never set and getValidationError returns
        // null.
        return true;
    }
}
