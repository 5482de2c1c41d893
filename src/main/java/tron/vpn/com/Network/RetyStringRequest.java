/*
 * A Volley string request, sent as GET by this two-listener constructor, that swaps the default
 * retry policy for a 2500 ms timeout and one retry; with backoff multiplier 1 the retry's timeout
 * becomes 2500 + 2500 × 1 = 5000 ms.
 */
package tron.vpn.com.Network;

import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

public class RetyStringRequest extends StringRequest {
    public RetyStringRequest(String url, Response.Listener<String> listener, @Nullable Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        int socketTimeout = 2500;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1);
        setRetryPolicy(policy);
    }

}
