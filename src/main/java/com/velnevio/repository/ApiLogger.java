/*
 * Sends one API log record to a remote endpoint as a form-encoded POST through Volley. sendLog
 * prints its five inputs and builds a StringRequest whose getParams supplies them as fields. It
 * then queues the request on the application's shared queue. The reply and any error are only
 * printed, and nothing is returned to the caller, so callers cannot tell whether the log was
 * stored.
 */
package com.velnevio.repository;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.velnevio.customframing.Hepler.ApiConfig;
import com.velnevio.customframing.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApiLogger {

    public void sendLog(final String device_type, final String userId, final String apiName, final String requestJson, final String responseJson){

        System.out.println("data 1= " + device_type+ " / "+ userId+
                "/ "+ apiName+ " / " + requestJson+ "/ " + responseJson);

        // The URL goes through ApiConfig.shop, the same call ApiClient uses to get its Retrofit
        // base.
        StringRequest request = new StringRequest(Request.Method.POST, ApiConfig.shop("https://www.shop.example/cfqaapi/v4/create_api_logs.php"), new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println("log response " + response);
                try {
                    // The status value is read but not kept, and a non-JSON body or a missing
                    // status key throws, which the catch only prints.
                    JSONObject mJsonObject = new JSONObject(response);
                    System.out.println("response gift" + response);
                    mJsonObject.getString("status");

                } catch (Exception e) {
                    System.out.println("error="+e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("log update error : "+error.toString());
            }

        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> p = new HashMap<String, String>();
                        p.put("device_type", device_type);
                        p.put("user_id", userId);
                        p.put("api_name", apiName);
                        p.put("request_json", requestJson);
                        p.put("response_json", responseJson);

                        System.out.println("log request "+ p);

                return p;
            }
        };

        // All calls share the application's request queue, so this class needs
        // no Context of its own.
        MyApplication.getInstance().addToRequestQueue(request);
    }
}
