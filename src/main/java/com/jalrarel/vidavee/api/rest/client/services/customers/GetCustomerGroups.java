/*
 * Describes the /customers/GetCustomerGroups call for RestClient. It adds no method-specific
 * parameters, and validateParameters accepts any argument map unread, so getValidationError always
 * returns null.
 */
package com.jalrarel.vidavee.api.rest.client.services.customers;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class GetCustomerGroups extends RestClient {

    public String getMethodIdentifier() {
        return "/customers/GetCustomerGroups";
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
