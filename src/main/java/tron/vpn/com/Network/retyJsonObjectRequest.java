/*
 * A Volley GET request whose response is parsed as a JSONObject, sent with no body, the null
 * argument, and the same retry policy as RetyStringRequest: a 2500 ms first attempt and one retry,
 * which Volley gives 2500 + 2500 × 1 = 5000 ms.
 */
package tron.vpn.com.Network;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class retyJsonObjectRequest extends JsonObjectRequest {
    public retyJsonObjectRequest(String url, Response.Listener<JSONObject> listener, @Nullable Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, null, listener, errorListener);
        int socketTimeout = 2500;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        setRetryPolicy(policy);
    }

}
