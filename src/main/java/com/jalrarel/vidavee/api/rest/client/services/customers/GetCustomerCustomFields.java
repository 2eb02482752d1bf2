/*
 * Describes the /customers/GetCustomerCustomFields call for RestClient. It adds no method-specific
 * parameters, and validateParameters accepts any argument map without reading it, so
 * getValidationError always returns null.
 */
package com.jalrarel.vidavee.api.rest.client.services.customers;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class GetCustomerCustomFields extends RestClient {

    public String getMethodIdentifier() {
        return "/customers/GetCustomerCustomFields";
    }

    public Map getMethodSpecificParameters() {
        return null;
    }

    public String getValidationError() {
        return null;
    }

    public boolean validateParameters(Map arguments) {
        return true;
    }
}
