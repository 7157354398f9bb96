/*
 * Networking and stream helpers: gzip in both directions, whole-stream reads and three POST
 * variants. The static doRequest sends URL-encoded form fields over HttpURLConnection and returns
 * the body as text. The instance doRequest overloads use the HttpClient from NetworkImpl for the
 * context held by the singleton; one sends an Aes-encrypted, gzipped payload and reverses both
 * steps on the reply, the other sends sorted key=value pairs from buildInfo and returns the raw
 * reply. Both instance variants try the request at most twice, two seconds apart.
 */
package cn.obvifen.sdk.common.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

public class GetDataImpl {
    /**
     * Set by the first getInstance call only; later calls with another context still get the
     * instance bound to the first one.
     */
    private Context mContext = null;
    private static GetDataImpl mInstance = null;
    
    
    private GetDataImpl(Context cxt){
        mContext = cxt;
    }
    
    public static synchronized GetDataImpl getInstance(Context cxt){
        if (mInstance == null){
            mInstance = new GetDataImpl(cxt);
        }
        return mInstance;
    }
    
    
  //资源压缩  
    public static void compress(InputStream in,OutputStream out) throws Exception{  
    	GZIPOutputStream gout = new GZIPOutputStream(out);  
    	byte[] buffer = new byte[1024];  
    	int offset = -1;  
    	while((offset=in.read(buffer,0,buffer.length))!=-1){  
    		gout.write(buffer, 0, offset);  
    	}  
    	// finish writes the gzip trailer, and close also closes the wrapped output stream, so out
    	// cannot be written to afterwards.
    	gout.finish();  
    	gout.close();  
    }  
    //资源压缩  
    public static byte[] compress(byte[] data) throws Exception{  
    	ByteArrayInputStream in = new ByteArrayInputStream(data);  
    	ByteArrayOutputStream out = new ByteArrayOutputStream();  
    	// compress has written the whole gzip stream, trailer included, before toByteArray reads
    	// it.
    	compress(in,out);  
    	byte[] resultData = out.toByteArray();  
    	out.flush();  
    	out.close();  
    	in.close();  
    	return resultData;  
    }  
    //资源解压缩  
  
    public static byte[] unzip(InputStream in_gzip){
    	// Stays null when the input is null or a read fails; the read loop stops on a count of 0
    	// or -1.
    	byte[] result = null;
    	ByteArrayOutputStream out = null;
    	GZIPInputStream in = null;
    	try {  
    		if(in_gzip!=null){
    			in = new GZIPInputStream(in_gzip); 
    			out = new ByteArrayOutputStream();  
    			byte[] buffer = new byte[1024];  
    			int offset = -1;  
    			while((offset=in.read(buffer))>0){  
    				out.write(buffer, 0, offset);  
    			}  
    			in.close();  
    			out.close();  
    			result = out.toByteArray();  
    		}
    	} catch (IOException e) {
    		Logger.print_red("unzip_error", e.getLocalizedMessage());
    	} finally {
    		try {
    			// Closing the GZIPInputStream also closes in_gzip; the else branch closes the
    			// caller's stream when wrapping it failed.
    			if (in != null) in.close(); else if (in_gzip != null) in_gzip.close();
    		} catch (IOException e) {
    		}
    	}
    	
    	return result;  
    }  
    
    // posts the parameters form-encoded and returns the response body
    public static String doRequest(String strUrl, Map<String, String> params) throws Exception {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            StringBuffer sbf = new StringBuffer();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are left out of the body and only logged.
                if (entry.getValue() != null && entry.getKey() != null) {
                    sbf.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    sbf.append("=");
                    sbf.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    sbf.append("&");
                } else {
                    Logger.e("tag", "elenment is null");
                }
            }
            Logger.e("doRoleMessageRequest", "=============" + sbf);
            if (sbf.length() > 0) {
                // Every pair ends with '&', so the last one is dropped; an empty or all-null map
                // gives an empty body.
                sbf.deleteCharAt(sbf.length() - 1);
            }
            // URLEncoder output is plain ASCII, so the default charset used by getBytes does not
            // change these bytes.
            byte[] bsParams = sbf.toString().getBytes();
            OutputStream out = conn.getOutputStream();
            out.write(bsParams);
            out.flush();
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("Error occur when try to visit the url:" + url.getPath()
                        + " using HttpURLConnection");
            }
            InputStream in = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
            StringBuffer result = new StringBuffer();
            String line;
            // readLine strips line terminators, so a multi-line reply comes back joined with no
            // separators.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();
            in.close();
            return result.toString();
        } catch (Exception e) {
            // Every failure, a non-200 status included, is rewrapped in a plain Exception whose
            // message carries the original's toString.
            throw new Exception("Error occur execute HttpRemoteProxy.performImpl(), the caused by " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
    
    /**
     * Reads to end of stream and decodes with the platform default charset; the stream is left
     * open, and null comes back for null input or a read error.
     */
    public String convertInputStreamToString(InputStream in){
    	String result = null;
    	if (in != null){
        	ByteArrayOutputStream baos = null;
    		try {
    	    	baos = new ByteArrayOutputStream();
    	    	final int BUFFER_SIZE = 4096; 
	    		byte[] buffer = new byte[BUFFER_SIZE];   
				int read = 0;
				while ((read = in.read(buffer)) != -1){
					baos.write(buffer, 0, read);
				}
				
				result = new String(baos.toByteArray());
			} catch (Exception e) {
			}
    	}
		return result;
    }
    
    
    
    public String doRequest(String url, String info){
        HttpClient hc = NetworkImpl.getHttpClient(mContext);
        if (hc == null){
            return null;
        }
        
        String strResult = null;
        // A null or blank url or info returns null before any request is built.
        if (url == null || url.trim().equals("")
                || info == null || info.trim().equals("")){
            return strResult;
        }
        HttpPost httpRequest = new HttpPost(url);
        httpRequest.setHeader("content-type","application/octet-stream");
        httpRequest.setHeader("csd-g", "1");
        httpRequest.setHeader("csd-ae", "1");
    	try{  
        	byte[] bsInfo = info.getBytes("utf-8");
        	byte[] bsBuffer = Aes.Encrypt(bsInfo);
        	// The body is the UTF-8 text passed through Aes.Encrypt and then gzipped by compress;
        	// if any step throws, only the stack trace is printed and the request goes out with no
        	// entity set.
        	ByteArrayEntity bsEntity = new ByteArrayEntity(compress(bsBuffer));
        	httpRequest.setEntity(bsEntity);  
    	}catch(Exception e){  
    		e.printStackTrace();
    	}  
    	
    	// nCount counts attempts: the loop ends on the first 200 response or after the second
    	// attempt, sleeping 2 s in between; an interrupt during the sleep returns null.
    	int nCount = 0;
    	InputStream in = null;
    	while(true) {
    		try {
    			HttpResponse httpResponse = hc.execute(httpRequest);
        		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
    				HttpEntity httpEntity = httpResponse.getEntity();
    				in = httpEntity.getContent();
    				break;
    			} else if (httpResponse.getEntity() != null) {
    				// Consuming a non-200 entity releases its connection back to the client before
    				// the retry.
    				httpResponse.getEntity().consumeContent();
    			}
    		} catch (Exception e) {
        	}
    		nCount++;
    		if (nCount == 2){
    			break;
    		} else {
       			try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					return null;
				}
    		}
    	}
    	
    	if (in != null){
    		byte[] bs = null;
    		// The reply is unzipped, passed to Aes.Decrypt and decoded as UTF-8; a null at any
    		// stage leaves the result null.
    		byte[] bsRet = unzip(in);
			if (bsRet != null){
				bs = Aes.Decrypt(bsRet);
			}
			if (bs != null){
	        	try {
					strResult = new String(bs, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
    	}
    	
    	return strResult;
    }
    
    
    
    /**
     * Joins entries as key=value pairs in sorted key order with '&' between, so {b=2, a=1} gives
     * "a=1&b=2"; values are not escaped and a null value prints as "null".
     */
    public String buildInfo(Map<String, String> map){
        if (map != null){
            StringBuffer sbf = new StringBuffer();
            Map<String, String> mapBuffer = new HashMap<String, String>();
            Object objs[] =  map.keySet().toArray();
            Arrays.sort(objs);
            for (int i = 0; i < objs.length - 1; i ++){
                sbf.append(objs[i].toString());
                sbf.append("=");
                sbf.append(map.get(objs[i].toString()));
                sbf.append("&");
            }
            // The last pair is read at index length - 1 and written without '&', so the map must
            // hold at least one entry.
            sbf.append(objs[objs.length - 1].toString());
            sbf.append("=");
            sbf.append(map.get(objs[objs.length - 1].toString()));
            return sbf.toString();
        }
        return null;
    }
    
    public String doRequest(String url, Map<String, String> map, String key){
        HttpClient hc = NetworkImpl.getHttpClient(mContext);
        if (hc == null){
            return null;
        }
        
        String strResult = null;
        if (url == null || url.trim().equals("")
                || map == null ){
            return strResult;
        }
        // The body here is the plain UTF-8 text from buildInfo with no encryption or compression,
        // and the reply is read back as-is.
        HttpPost httpRequest = new HttpPost(url);
        httpRequest.setHeader("content-type","application/octet-stream");
    	try{
    		String strInfo = buildInfo(map); 
        	byte[] bsInfo = strInfo.getBytes("utf-8");
        	ByteArrayEntity bsEntity = new ByteArrayEntity(bsInfo);
        	httpRequest.setEntity(bsEntity);  
    	}catch(Exception e){  
    		e.printStackTrace();
    	}  
    	
    	int nCount = 0;
    	InputStream in = null;
    	while(true) {
    		try {
    			HttpResponse httpResponse = hc.execute(httpRequest);
        		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
    				HttpEntity httpEntity = httpResponse.getEntity();
    				in = httpEntity.getContent();
    				break;
    			} else if (httpResponse.getEntity() != null) {
    				httpResponse.getEntity().consumeContent();
    			}
    		} catch (Exception e) {
        	}
    		nCount++;
    		if (nCount == 2){
    			break;
    		} else {
       			try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					return null;
				}
    		}
    	}
    	
    	if (in != null){
    		byte[] bs = null;
    		ByteArrayOutputStream bao = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[1024];  
				int offset = -1;  
				while((offset=in.read(buffer))>0){  
					bao.write(buffer, 0, offset);  
				}
				bs = bao.toByteArray();
				in.close();
				bao.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if (bs != null){
	        	try {
					strResult = new String(bs, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
    	}
    	
    	return strResult;
    }
    
}
