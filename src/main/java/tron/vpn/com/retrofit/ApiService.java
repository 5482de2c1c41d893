package tron.vpn.com.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

import tron.vpn.com.Model.ConfigResponse;

public interface ApiService {
    /**
     * Fetches the client configuration.
     *
     * @return Call wrapping a ConfigResponse.
     */
    @GET("/api/kongvpn/get_config.php")
    Call<ConfigResponse> config();


    /**
     * Returns a raw ResponseBody for the caller to parse; without a leading slash, the path
     * resolves under the base URL's path.
     */
    @GET("api/kongvpn/get_servers.php")
    Call<ResponseBody> Servers();




}
