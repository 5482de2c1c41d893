/*
 * Binds a list of Server records to RecyclerView rows, each showing the server's country name and
 * a drawable found by turning its pic string into a resource name. Tapping a row sends that
 * server's id back to the HomeActivity through select_country. The list is kept by reference, not
 * copied, so the adapter shows whatever that shared list holds.
 */
package tron.vpn.com.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import tron.vpn.com.Activitys.HomeActivity;
import tron.vpn.com.Model.Server;
import tron.vpn.com.R;

public class adapter_country extends RecyclerView.Adapter<adapter_country.vh_country> {
    ArrayList<Server> serverArrayList;
    HomeActivity context;


    public adapter_country(HomeActivity context, ArrayList<Server> serverArrayList) {
        this.context = context;
        this.serverArrayList = serverArrayList;
    }

    @NonNull
    @Override
    public vh_country onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_country,parent,false);
        return new vh_country(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final vh_country holder, final int position) {

        // getResourceId returns 0 when no drawable has the converted name, so a pic with no
        // matching resource gives no valid image id.
        holder.img_server.setImageResource(getResourceId(context, serverArrayList.get(position).getPic(), "drawable"));
          // Concatenating with "" turns a null country into the text "null" instead of throwing.
          holder.country_name.setText(""+serverArrayList.get(position).getCountry());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is the one captured when this row was bound, so the id comes from
                // that index of the list.
                context.select_country(serverArrayList.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return serverArrayList.size();
    }

    public class vh_country extends RecyclerView.ViewHolder{
        private TextView country_name ;
        private ImageView img_server ;
        public vh_country(@NonNull View itemView) {
            super(itemView);
            img_server = itemView.findViewById(R.id.img_item_country);
            country_name = itemView.findViewById(R.id.txt_country_name);


        }

    }
    /**
     * Unlike getResourceId, this passes the name unchanged, without the toResourceString
     * conversion.
     */
    public int getImage(String imageName) {

        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }

    /**
     * Static, so it works with any Context; it looks the converted name up among resources of type
     * pResourcename in the app's package and returns 0 when none matches.
     */
    public static int getResourceId(Context context, String pVariableName, String pResourcename) {
        return context.getResources().getIdentifier(toResourceString(pVariableName), pResourcename, context.getPackageName());
    }


    // Turns a display name into a resource name (lower case, no brackets or symbols, underscores for separators)
    private static String toResourceString(String s) {
        // For example, "New York (US)" loses its brackets to give "New York US", spaces become
        // underscores to give "New_York_US", and lowercasing gives "new_york_us".
        return s.replace("(", "").replace(")", "").replace(" ", "_").replace("-", "_").replace("'", "").replace("&", "").toLowerCase(Locale.ROOT);
    }
}
