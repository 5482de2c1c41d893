/*
 * Stores the server list in a local SQLite table, vpnperserver, whose columns in order are id,
 * country, ovpn, ovpnUserName, ovpnUserPassword and pic. add_server writes rows, and get_servers,
 * get_number_one_server and get_server read them back into Server objects. All three readers fetch
 * columns by position, so the column order in SQL_CREATE_TABLE must match the indexes 0 to 5 used
 * there. delete_table empties the rows but keeps the table.
 */
package tron.vpn.com.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import tron.vpn.com.Model.Server;

public class db_servers extends SQLiteOpenHelper {
    Context context;
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS vpnperserver (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "country TEXT," +
            "ovpn TEXT," +
            "ovpnUserName TEXT," +
            "ovpnUserPassword TEXT," +
            "pic TEXT);";
    public db_servers(Context context) {
        // This is database version 1 and onUpgrade is empty, so raising the version alone would
        // run the empty onUpgrade and leave the old table unchanged.
        super(context, "vpnper_database", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL(SQL_CREATE_TABLE);

        } catch (Exception ex) {
            Log.e("createtable", "onCreate: "+ex.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
    /**
     * IF NOT EXISTS in the statement makes this do nothing when the table already exists, so it
     * can be called before each use.
     */
    public void create_table(){
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL(SQL_CREATE_TABLE);

    }
    public void delete_table(){

        SQLiteDatabase db = this.getWritableDatabase();

        // Deletes every row but keeps the table; AUTOINCREMENT keeps its counter, so new ids carry
        // on from the highest one ever used instead of restarting at 1.
        db.execSQL("delete from vpnperserver");
    }
    public Boolean add_server(Server server){
        Boolean inserted = false;
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // A null id lets SQLite assign the next AUTOINCREMENT value.
        cv.putNull("id");
        cv.put("country", server.getCountry());
        // server.getOvpn() must be non-null here, since toString() is called on it.
        cv.put("ovpn", server.getOvpn().toString());
        cv.put("ovpnUserName", server.getOvpnUserName());
        cv.put("ovpnUserPassword", server.getOvpnUserPassword());
        cv.put("pic", server.getPic());
        // insert returns the new row id, or -1 on failure, so any id above 0 counts as inserted.
        long result = db.insert("vpnperserver", "", cv);
        if (result > 0){
            inserted = true;
        }
        db.close();

    return inserted;
    }
    public ArrayList<Server> get_servers(){
        ArrayList<Server> servers = new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor=
                db.rawQuery("SELECT * FROM vpnperserver",null);
        cursor.moveToFirst();
        // An empty table gives an empty list, never null.
        if(cursor.getCount()>0) {
            while (cursor.isAfterLast() == false) {
                Server server = new Server();
                server.setId(cursor.getInt(0));
                server.setCountry(cursor.getString(1));
                server.setOvpn(cursor.getString(2));
                server.setOvpnUserName(cursor.getString(3));
                server.setOvpnUserPassword(cursor.getString(4));
                server.setPic(cursor.getString(5));
                servers.add(server);

                cursor.moveToNext();
            }
        }
        cursor.close();






        return servers;
    }
    /**
     * Returns the first row in the table's scan order, or a freshly constructed Server when the
     * table is empty, never null.
     */
    public Server get_number_one_server(){
        SQLiteDatabase db=this.getReadableDatabase();
        Server server = new Server();
        Cursor cursor=
                db.rawQuery("SELECT * FROM vpnperserver",null);
        cursor.moveToFirst();
        if(cursor.getCount()>0) {
                server.setId(cursor.getInt(0));
                server.setCountry(cursor.getString(1));
                server.setOvpn(cursor.getString(2));
                server.setOvpnUserName(cursor.getString(3));
                server.setOvpnUserPassword(cursor.getString(4));
                server.setPic(cursor.getString(5));

        }
        cursor.close();


        return server;
    }

    public Server get_server(int id){
        SQLiteDatabase db=this.getReadableDatabase();

        Cursor cursor=
                db.rawQuery("SELECT * FROM vpnperserver WHERE id ="+id,null);
        try {
            // There is no row check: if no row has this id, the cursor has no current row and
            // getInt throws, while the finally block still closes the cursor.
            cursor.moveToFirst();

            Server server = new Server();
            server.setId(cursor.getInt(0));
            server.setCountry(cursor.getString(1));
            server.setOvpn(cursor.getString(2));
            server.setOvpnUserName(cursor.getString(3));
            server.setOvpnUserPassword(cursor.getString(4));
            server.setPic(cursor.getString(5));
            return server;
        } finally {
            cursor.close();
        }
    }

}
