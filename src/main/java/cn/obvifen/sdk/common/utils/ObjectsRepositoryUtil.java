package cn.obvifen.sdk.common.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps objects under numeric handles so they can be looked up again later.
 */
public class ObjectsRepositoryUtil {

	private static AtomicLong IdFactory = new AtomicLong(0);
	private static Map<Long,Object> Objects = Collections.synchronizedMap(new HashMap<Long,Object>());
	
	public static synchronized long add(Object o)
	{
		if(o == null) return 0;
		long nId = IdFactory.incrementAndGet();
		Objects.put(nId, o);
		
		return nId;
	}
	
	public static synchronized Object removeAndGet(long handle)
	{
		return Objects.remove(handle);
	}
}
