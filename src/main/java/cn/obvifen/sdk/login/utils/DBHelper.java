/*
 * Stores SDK accounts as rows of one SQLite table. The username is lowercased and then run through
 * SE.DO_ENCRYPT_BASE64, and the password is run through the same call. Every lookup by name
 * encodes the lowercased name in the same way and compares the stored text exactly, and every read
 * decodes both fields again. A shared instance comes from getInstance, and the instance methods
 * are synchronized on it.
 */
package cn.obvifen.sdk.login.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.common.utils.SE;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

	private static final String CMGE_DB = "Obvifen_sdk";

	/**
	 * onUpgrade only reruns the create-if-not-exists statement, so raising this number keeps the
	 * existing table and its columns unchanged.
	 */
	private static final int DB_VERSION = 10;

	public static final String USERID = "user_id";

	public static final String USERNAME = "user_name";

	public static final String PASSWORD = "user_password";

	public static final String AUTOLOGIN = "auto_login";

	public static final String VALID = "is_valid";
	
	public static final String LASTLOGINTIME = "last_login_time";

	public static final String TABLE_NAME = "native";

	private static DBHelper mInstance = null;


	public DBHelper(Context context) {
		super(context, CMGE_DB, null, DB_VERSION);
	}

	/**
	 * The first caller's context builds the instance that all later calls share.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DBHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Nothing in the schema makes user_name unique. Only an isAccountPresent check before
		// insertNewAccount prevents two rows with the same name.
		String sql = "create table if not exists " + TABLE_NAME + " ( _id "
				+ "integer primary key autoincrement , " + USERID + " varchar(100),"
				+ USERNAME + " varchar(100)," + PASSWORD + " varchar(100),"
				+ VALID + " integer, " + AUTOLOGIN + " integer, "
				+LASTLOGINTIME+" integer);";
		db.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	//删除一个account. username=null或者username不存在 删除无效。
	public synchronized boolean deleteAccountByUsername(String username){
		if (username == null || "".equals(username)){
			return false;
		}
		// The name must be lowercased and encoded exactly as toContenValues stores it, or the
		// match fails.
		username = SE.DO_ENCRYPT_BASE64(username.toLowerCase());
		SQLiteDatabase db = getWritableDatabase();
		int ret =  db.delete(DBHelper.TABLE_NAME, USERNAME + "=?",
				new String[] { username });
		if(ret>0){
			return true;
		}
		else return false;
	}
	
	//删除所有accounts
	public synchronized boolean deleteAllAccounts(){
		SQLiteDatabase db = getWritableDatabase();
		// A null where clause removes every row, and an already empty table yields false.
		int ret =  db.delete(DBHelper.TABLE_NAME, null, null);
		if(ret>0){
			return true;
		}
		else return false;
	}
	
	//按username查找一个account
	public synchronized SDK_ACCOUNT getAccountByName(String name){
		if (name == null || "".equals(name)) {
			return null;
		}
		// When no row matches, a blank SDK_ACCOUNT is returned, not null. Null comes back only for
		// a null or empty name. If several rows match, only the first is read.
		SDK_ACCOUNT sdkAccount = new SDK_ACCOUNT();
		name = SE.DO_ENCRYPT_BASE64(name.toLowerCase());
		SQLiteDatabase db = this.getWritableDatabase();
		String selection = USERNAME + "=?";
		String[] selectionArgs = { name };
		Cursor cs = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
		if (cs != null && cs.moveToFirst()) {
			sdkAccount.auto_login 		= cs.getInt(cs.getColumnIndex(AUTOLOGIN));
			sdkAccount.is_valid 			= cs.getInt(cs.getColumnIndex(VALID));
			sdkAccount.last_login_time 	= cs.getLong(cs.getColumnIndex(LASTLOGINTIME));
			sdkAccount.user_id 			= cs.getString(cs.getColumnIndex(USERID));
			sdkAccount.user_name 		= SE.DO_DECRYPT_BASE64(cs.getString(cs.getColumnIndex(USERNAME)));
			// Unlike buildSdkAccountFromCursor, this path does not turn a "null" password into "".
			sdkAccount.user_password 	= SE.DO_DECRYPT_BASE64(cs.getString(cs.getColumnIndex(PASSWORD)));
		}
		if (cs != null) {
			cs.close();
		}
		return sdkAccount;
	}
	
	//查找所有账号。（按最晚登录的数据排序）
	public synchronized ArrayList<SDK_ACCOUNT> getAllAccounts(){
		ArrayList<SDK_ACCOUNT> accountList = new ArrayList<SDK_ACCOUNT>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cs = db.query(TABLE_NAME, null, null, null, null, null, LASTLOGINTIME+" desc");
		if (cs.moveToFirst()) {
			while (!cs.isAfterLast()) {
				SDK_ACCOUNT account = SDK_ACCOUNT.buildSdkAccountFromCursor(cs);
				if(account!=null){
					Logger.print_red("DBHelper.getAllAccounts() - ", account.user_name);
					accountList.add(account);
				}
				cs.moveToNext();
			}
		}
		cs.close();
		return accountList;
	}
	
	//查找所有有效账号. (按最晚登录数据排序)
	public synchronized ArrayList<SDK_ACCOUNT> getAllValidAccounts(){
		ArrayList<SDK_ACCOUNT> accountList = new ArrayList<SDK_ACCOUNT>();
		SQLiteDatabase db = this.getWritableDatabase();
		// The literal 1 here matches AccountHelper.ACCOUNT_VALID.
		Cursor cs = db.query(TABLE_NAME, null, VALID+"=1", null, null, null, LASTLOGINTIME+" desc");
		if (cs.moveToFirst()) {
			while (!cs.isAfterLast()) {
				SDK_ACCOUNT account = SDK_ACCOUNT.buildSdkAccountFromCursor(cs);
				if(account!=null){
					accountList.add(account);
				}
				cs.moveToNext();
			}
		}
		cs.close();
		return accountList;
	}
	
	//插入一个新账号。
	public synchronized long insertNewAccount(DBHelper.SDK_ACCOUNT account){
		long ret = -1;
		// An account that is null or has an empty name or password is rejected with -1 before the
		// database is opened. Otherwise the result is the new row id, or -1 on an exception.
		if(account==null || account.isEmpty()) return ret;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			ret = db.insert(DBHelper.TABLE_NAME, null, account.toContenValues());
			if(ret>0){
				Logger.e("DBHelper", "DBHelper.insertNewAccount() - "+account.user_name);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}
	
	@SuppressLint("DefaultLocale")
	public synchronized boolean isAccountPresent(SDK_ACCOUNT account){
		boolean ret = false;
		if(account==null || account.isEmpty()) return ret;

		String username = SE.DO_ENCRYPT_BASE64(account.user_name.toLowerCase());
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cs = db.query(TABLE_NAME, null, USERNAME + "=?",
				new String[] { username }, null, null, null);
		// Any row with the encoded name, including an invalid one, counts as present.
		if (cs.getCount() < 1) {
			Logger.e("ssssss", "false");
		} else {
			Logger.e("ssssss", "true");
			ret = true;
		}
		cs.close();
		return ret;
	}
	
	//更新（已存在的）一条数据。
	public synchronized int updateAccount(DBHelper.SDK_ACCOUNT account){
		int ret = -1;
		if(account == null || account.isEmpty()){
			return ret;
		}
		try {
			String username = SE.DO_ENCRYPT_BASE64(account.user_name.toLowerCase());
			SQLiteDatabase db = this.getWritableDatabase();
			// All matching rows are rewritten. Because toContenValues stamps the current time when
			// last_login_time is 0, updating such an account also refreshes its login time. The
			// result is the number of rows changed, 0 if none matched.
			ret = db.update(TABLE_NAME, account.toContenValues(), USERNAME + "=?", new String[] { username });
			if(ret>0){
				Logger.print_red("DBHelper.updateAccount(...)", "update a record");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}
	
	//将某一个账号置为无效账号。
	public synchronized int setAccountInvalid(String uname){
		int ret = -1;
		if(uname==null || "".equals(uname)) return ret;
		
		try {
			String username = SE.DO_ENCRYPT_BASE64(uname.toLowerCase());
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			// Only is_valid changes, and the other columns keep their values.
			cv.put(VALID, AccountHelper.ACCOUNT_INVALID);
			ret = db.update(TABLE_NAME, cv, USERNAME + "=?", new String[] { username });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Defaults to a valid account with auto login on and no login time.
	 */
	public static class SDK_ACCOUNT {
		public String user_id = "";

		public String user_name = "";

		public String user_password = "";

		public int is_valid = 1;

		public int auto_login = 1;
		
		public long last_login_time = 0;
		
		public static SDK_ACCOUNT buildSdkAccountFromCursor(Cursor c){
			// Reads the cursor's current row without moving it, and returns null for a null cursor
			// or one that is past the last row.
			if(c==null || c.isAfterLast()) return null;
			
			SDK_ACCOUNT temp = new SDK_ACCOUNT();
			temp.user_id = c.getString(c.getColumnIndex(USERID));
			temp.user_name = c.getString(c.getColumnIndex(USERNAME));
			temp.user_name = SE
					.DO_DECRYPT_BASE64(temp.user_name);
			temp.user_password = c.getString(c.getColumnIndex(PASSWORD));
			temp.user_password = SE
					.DO_DECRYPT_BASE64(temp.user_password);
			// The trimmed text "null" becomes an empty password, the same as in AccountHelper's
			// file parsing.
			if(temp.user_password.trim().equals("null")){
				temp.user_password = "";
			}
			
			temp.is_valid = c.getInt(c.getColumnIndex(VALID));
			temp.auto_login = c.getInt(c.getColumnIndex(AUTOLOGIN));
			temp.last_login_time = c.getLong(c.getColumnIndex(LASTLOGINTIME));
			return temp;
		}
		
		public boolean isEmpty(){
			return "".equals(this.user_name) || "".equals(this.user_password);
		}
		
		/**
		 * A last_login_time of 0 is stored as System.currentTimeMillis() at the moment of the
		 * call, while 42 is stored as 42.
		 */
		public ContentValues toContenValues(){
			ContentValues values = new ContentValues();
			values.put(DBHelper.USERID, DBHelper.SDK_ACCOUNT.this.user_id);
			values.put(DBHelper.USERNAME, SE.DO_ENCRYPT_BASE64(DBHelper.SDK_ACCOUNT.this.user_name.toLowerCase()));
			values.put(DBHelper.PASSWORD, SE.DO_ENCRYPT_BASE64(DBHelper.SDK_ACCOUNT.this.user_password));
			values.put(DBHelper.VALID, DBHelper.SDK_ACCOUNT.this.is_valid);
			values.put(DBHelper.AUTOLOGIN, DBHelper.SDK_ACCOUNT.this.auto_login);
			if(last_login_time==0){
				values.put(DBHelper.LASTLOGINTIME, System.currentTimeMillis());
			}
			else{
				values.put(DBHelper.LASTLOGINTIME, last_login_time);
			}
			return values;
		}
		
		@Override
		public String toString(){
			String ret = "";
			ret += "user_id="+user_id
					+" user_name="+user_name
					+" user_password="+user_password
					+" auto_login="+auto_login
					+" is_valid="+is_valid
					+" last_login_time="+last_login_time+"\n";
			return ret;
		}
	}
}
