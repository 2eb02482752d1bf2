/*
 * Inherits all behaviour from UpdateContent and replaces only the method identifier, supplying
 * /playlist/UpdatePlaylist instead.
 */
package com.jalrarel.vidavee.api.rest.client.services.playlist;

import com.jalrarel.vidavee.api.rest.client.services.UpdateContent;

public class UpdatePlaylist extends UpdateContent {

    public String getMethodIdentifier() {
        return "/playlist/UpdatePlaylist";
    }

}
