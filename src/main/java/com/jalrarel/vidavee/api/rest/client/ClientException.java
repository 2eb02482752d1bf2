package com.jalrarel.vidavee.api.rest.client;

/**
 * Exceptions related to errors in the HTTP Client layer.
 * 
 */
public class ClientException extends Exception {

	static final long serialVersionUID = 1L;

	public ClientException() {
	}

	public ClientException(String message) {
		super(message);
	}

}
