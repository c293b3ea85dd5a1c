/*
 * Sends this device's push registration details to the game's provider service as an asynchronous
 * HTTP POST. SNSSetting packs the game id, market, device token, country and language into form
 * parameters and hands them to AsyncRequest. AsyncRequest posts them to Singleton.PROVIDER_URL
 * through a fresh AsyncHttpClient. The call returns before the request completes, and the caller
 * never learns whether it succeeded.
 */
package com.talsarel.DoorsAndRoomsZero;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class DaveNetwork 
{
	
	
	public DaveNetwork()
	{
		
	}
	
	/**
	 * Any exception raised while starting the request is logged and swallowed, so reporting the
	 * token cannot abort the caller, such as CreateGCM during activity start-up.
	 */
	public void SNSSetting(String gameuid, String market, String devicetoken,
			String country, String language)
	{
		RequestParams P = new RequestParams();
		P.put("gameuid", gameuid);
		P.put("market", market);
		P.put("devicetoken", devicetoken);
		P.put("country", country);
		P.put("language", language);
		
		try {
			AsyncRequest(P);
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
	}

	
	public static void AsyncRequest(RequestParams params) throws Exception
	{
		// A new client is built on every call, so nothing configured on one call's client affects
		// another.
		AsyncHttpClient HC = new AsyncHttpClient();
		// The response is ignored; all handler callbacks are no-ops.
		HC.post(Singleton.PROVIDER_URL, params, new ResponseHandlerInterface() {
			
			
			@Override
			public void setUseSynchronousMode(boolean useSynchronousMode) {
				
			}
			
			@Override
			public void setRequestURI(URI requestURI) {
				
			}
			
			@Override
			public void setRequestHeaders(Header[] requestHeaders) {
				
			}
			
			@Override
			public void sendSuccessMessage(int statusCode, Header[] headers,
					byte[] responseBytes) {
				
			}
			
			@Override
			public void sendStartMessage() {
				
			}
			
			@Override
			public void sendRetryMessage() {
				
			}
			
			@Override
			public void sendResponseMessage(HttpResponse response)
					throws IOException {
				
			}
			
			@Override
			public void sendProgressMessage(int bytesWritten, int bytesTotal) {
				
			}
			
			@Override
			public void sendFinishMessage() {
				
			}
			
			@Override
			public void sendFailureMessage(int statusCode, Header[] headers,
					byte[] responseBytes, Throwable error) {
				
			}
			
			// The setters above discard what they receive, so these getters have nothing to hand
			// back and yield null.
			@Override
			public URI getRequestURI() {
				return null;
			}
			
			@Override
			public Header[] getRequestHeaders() {
				return null;
			}
		});
	}

}
