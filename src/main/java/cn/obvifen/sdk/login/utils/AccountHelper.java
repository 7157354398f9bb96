/*
 * Keeps a list of saved logins in a single file on external storage, with one
 * "username:password:valid:time" entry per account and entries joined by commas. The whole text
 * goes through SE's encrypt before it is written and through SE's decrypt after it is read.
 * getLocalAccountsAsArrayList reads and parses that file. updateLocalAccounts reads every entry,
 * merges in one account, sorts the list and rewrites the whole file.
 * getLastestLoginAccountFromOldSdk reads a single pair from DevUtil instead of this file.
 */
package cn.obvifen.sdk.login.utils;

import android.os.Environment;
import android.util.Pair;

import cn.obvifen.sdk.common.utils.DevUtil;
import cn.obvifen.sdk.common.utils.Logger;
import cn.obvifen.sdk.common.utils.SE;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class AccountHelper {
	
	/**
	 * Sorted by last_login_time, oldest first. The constructors lowercase the username, but code
	 * that assigns username directly keeps its case.
	 */
	public static class Local_Account implements Comparable<Local_Account>{
		public String username="";
		public String password="";
		public int isValid=1;
		public long last_login_time = 0;
		
		public Local_Account(){}
		public Local_Account(String username, String password){
			this.username = username.toLowerCase();
			this.password = password;
		}
		public Local_Account(String username, String password, int isvalid){
			this.username = username.toLowerCase();
			this.password	= password;
			this.isValid	= isvalid;
		}
		public Local_Account(String username, String password, int isvalid, long login_time){
			this.username 	= username.toLowerCase();
			this.password	= password;
			this.isValid	= isvalid;
			this.last_login_time = login_time;
		}
		
		@Override
		public int compareTo(Local_Account another) {
			// Explicit comparisons instead of subtracting the two longs keep a large gap from
			// overflowing the int result.
			return this.last_login_time < another.last_login_time ? -1
					: this.last_login_time == another.last_login_time ? 0 : 1;
		}
		
		/**
		 * An entry with a blank password counts as empty, so updateLocalAccounts ignores it.
		 */
		public boolean isEmpty(){
			return "".equals(this.username) || "".equals(this.password);
		}
		
		@Override
		public String toString(){
			return "username="+username+",password="+password
						+",valid="+isValid+",last_login_time="+last_login_time;
		}
	}
	
	/**
	 * These are the values stored in isValid, and the valid-only filter compares against
	 * ACCOUNT_VALID.
	 */
	public static int ACCOUNT_VALID = 1;
	public static int ACCOUNT_INVALID = 0;
	
	/**
	 * When DevUtil returns no pair, the result is a blank account rather than null, so callers
	 * test isEmpty(). A name found here is not lowercased.
	 */
	public static Local_Account getLastestLoginAccountFromOldSdk(){
		Local_Account ret = new Local_Account();
		Pair<String, String> usr_pass = DevUtil.getAccountFromSDcard_old();
		if(usr_pass!=null){
			ret.username = usr_pass.first;
			ret.password = usr_pass.second;
			Logger.print_red("getAccount(...) - ", "Account from old account file");
		}
		return ret;
	}
	
	// arg: true=only valid accounts(1)	false=all accounts
	public static ArrayList<Local_Account> getLocalAccountsAsArrayList(boolean needValidOnly){
		ArrayList<Local_Account> accountsArray = new ArrayList<Local_Account>();
		// The method returns an empty list when storage is not mounted, the file is missing or the
		// file has zero length.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			File sdcardfile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/Android/data/code/obvifen/CAS.DAT");
			if(sdcardfile.exists()){
				int fileSize = (int)sdcardfile.length();
				if(fileSize!=0){
					// The buffer is ten bytes larger than the file, and only the count returned by
					// the single read call is passed to decrypt.
					byte[] buf = new byte[fileSize+10];
					FileInputStream fis = null;
					try {
						fis = new FileInputStream(sdcardfile);
						int read = fis.read(buf, 0, buf.length);
						if(read!=-1){
							byte[] btDecrypted = SE.getInstance().decrypt(buf, 0, read);
							String acc_string = new String(btDecrypted,"utf-8");
							if(acc_string!=null && !"".equals(acc_string)){
								// Example: "bob:pw:1:500,amy:null:0:200" gives bob (valid, time
								// 500) and amy (password "", valid 0, time 200). With
								// needValidOnly, only bob is returned.
								String[] accs = acc_string.split(",");
								if(accs!=null && accs.length>0){
									String[] usr_pwd;
									for(int i=0; i<accs.length; i++){
										usr_pwd = accs[i].split(":");
										Local_Account account = new Local_Account();
										try {
											account.username = usr_pwd[0];
											account.password = usr_pwd[1];
											// The trimmed text "null" is stored as an empty
											// password.
											if(account.password.trim().equals("null")){
												account.password = "";
											}
											account.isValid = Integer.parseInt(usr_pwd[2]);
											account.last_login_time = Long.parseLong(usr_pwd[3]);
										} catch (Exception e) {
											// a malformed entry is skipped; the others are kept
											continue;
										}
										
										if(needValidOnly){
											if(account.isValid==ACCOUNT_VALID){
												accountsArray.add(account);
												Logger.print_red("getLocalAccountsAsArrayList(valid) - "+account.username);
											}
										}
										else{
											accountsArray.add(account);
											Logger.print_red("getLocalAccountsAsArrayList(all) - "+account.username);
										}
									}
								}
							}
						}
					} catch (Exception e) {
						// A read or decrypt failure is only printed, and any entries added before
						// it are still returned.
						e.printStackTrace();
					} finally {
						try {
							if(fis!=null) fis.close();
						} catch (Exception e) {
						}
					}
				}
			}
		}
		return accountsArray;
	}
	
	// update the local accounts file on the sdcard.
	// add a new account or overwrite an existent.
	public static void updateLocalAccounts(Local_Account account){
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			Logger.print_red("Sd Card is not present");
			return;
		}
		// A null account, or one with an empty name or password, changes nothing.
		if(account==null || account.isEmpty()) return;
		
		// Names are stored lowercased. The match uses equalsIgnoreCase, so an older entry saved in
		// another case is still overwritten.
		String tmp_usr = account.username.toLowerCase();
		String tmp_pwd = account.password;
		int tmp_valid = account.isValid;
		long new_login_time = account.last_login_time;
		
		ArrayList<Local_Account> accounts = AccountHelper.getLocalAccountsAsArrayList(false);
		boolean bIsUsernameExist = false;
		for(int i=0;i<accounts.size(); i++){
			Local_Account tmp = accounts.get(i);
			if(tmp.username.equalsIgnoreCase(tmp_usr)){
				tmp.isValid = tmp_valid;
				tmp.password = tmp_pwd;
				// A zero time keeps the existing timestamp. A new entry, however, is added with
				// time 0 and so sorts to the front.
				if(new_login_time!=0l){
					tmp.last_login_time = new_login_time;
				}
				bIsUsernameExist = true;
				break;
			}
		}
		if(!bIsUsernameExist){
			accounts.add(new Local_Account(tmp_usr, tmp_pwd, tmp_valid, new_login_time));
		}
		// The ascending sort puts the most recent login last in the file. Collections.sort is
		// stable, so entries with equal times keep their order.
		Collections.sort(accounts);
		
		try {
			File accountsFile = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/Android/data/code/obvifen/CAS.DAT");
			File accountsDir = accountsFile.getParentFile(); 
			if(!accountsDir.exists()) accountsDir.mkdirs();
			if(accountsFile.exists()) accountsFile.delete();
			accountsFile.createNewFile();
			
			FileOutputStream fos = new FileOutputStream(accountsFile);
			
			String accountString="";
			for(int i=0; i<accounts.size(); i++){
				Local_Account data = accounts.get(i);
				// The last entry gets no trailing comma, which matches the split(",") used when
				// reading.
				if(i==accounts.size()-1){
					accountString += data.username+":"+data.password+":"+data.isValid+":"+data.last_login_time;
				}
				else{
					accountString += data.username+":"+data.password+":"+data.isValid+":"+data.last_login_time+",";
				}
			}
			Logger.print_red("updateLocalAccounts(...) accounts= "+accounts.size());
			byte[] temp = accountString.getBytes("utf-8");
			byte[] btEncrypted = SE.getInstance().encrypt(temp);
			
			fos.write(btEncrypted);
			fos.flush();
			fos.close();
			
		} catch (Exception e) {
			Logger.print_red(e.getLocalizedMessage());
		}
	}
}
