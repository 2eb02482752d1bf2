/*
 * Describes the /messaging/GetUserOutbox call for RestClient. It adds no method-specific
 * parameters, and validateParameters accepts any argument map unread, so getValidationError always
 * returns null.
 */
package com.jalrarel.vidavee.api.rest.client.services.messaging;

import com.jalrarel.vidavee.api.rest.client.RestClient;

import java.util.Map;

public class GetUserOutbox extends RestClient {

    public String getMethodIdentifier() {
        return "/messaging/GetUserOutbox";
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
