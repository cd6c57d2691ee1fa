/*
 * Stores serializable objects or raw bytes as files in a cache directory, one file per key, with
 * optional expiry. Instances are shared per directory and process id. put serializes a value and
 * may prefix a text header holding the write time and lifetime. getBytes reads the whole file,
 * deletes it if expired and strips the header. FileStore tracks the total size, the file count and
 * last-access times. It evicts the least recently used files when a write would exceed the count
 * or byte limit. Its first scan of existing files runs on a background thread.
 */
package com.brideren.utils;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DiskCache
{
	/**
	 * Keyed by absolute directory path plus "_" and the process id.
	 */
	private static Map<String, DiskCache> instances = new HashMap<String, DiskCache>();
	private FileStore store;

	private DiskCache(File cacheDir, long maxSize, int maxCount)
	{
		// Fails fast when the directory neither exists nor can be created.
		if (!cacheDir.exists() && !cacheDir.mkdirs())
		{
			throw new RuntimeException("can't make dirs in "
					+ cacheDir.getAbsolutePath());
		}
		store = new FileStore(cacheDir, maxSize, maxCount);
	}

	public static DiskCache getInstance(Context ctx)
	{
		return getInstance(ctx, "ACache");
	}

	public static DiskCache getInstance(Context ctx, String cacheName)
	{
		File f = new File(ctx.getCacheDir(), cacheName);
		// Defaults to a 50,000,000-byte limit and effectively no limit on the file count.
		return getInstance(f, 50 * 1000 * 1000, Integer.MAX_VALUE);
	}

	public static DiskCache getInstance(File cacheDir, long max_size,
			int max_count)
	{
		// Concatenating the File uses its toString, which for an absolute file is its absolute
		// path, so this matches the key stored with getAbsolutePath.
		DiskCache manager = instances.get(cacheDir.getAbsoluteFile()
				+ processSuffix());
		if (manager == null)
		{
			manager = new DiskCache(cacheDir, max_size, max_count);
			instances.put(cacheDir.getAbsolutePath() + processSuffix(), manager);
		}
		return manager;
	}

	private static String processSuffix()
	{
		return "_" + android.os.Process.myPid();
	}

	public void put(String key, Serializable value)
	{
		// A saveTime of -1 means no expiry header is written.
		put(key, value, -1);
	}

	public void put(String key, Serializable value, int saveTime)
	{
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		try
		{
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(value);
			byte[] data = baos.toByteArray();
			// saveTime is a lifetime in seconds.
			if (saveTime != -1)
			{
				putBytesWithExpiry(key, data, saveTime);
			}
			else
			{
				putBytes(key, data);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				oos.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	public void putBytes(String key, byte[] data)
	{
		File file = store.getFile(key);
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(file);
			out.write(data);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (out != null)
			{
				try
				{
					out.flush();
					out.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			// Runs after the stream is closed, so the size recorded for the file is its final
			// length.
			store.trackFile(file);
		}
	}

	public void putBytesWithExpiry(String key, byte[] data, int saveTime)
	{
		putBytes(key, CacheDataCodec.wrapWithHeader(saveTime, data));
	}

	public byte[] getBytes(String key)
	{
		RandomAccessFile RAFile = null;
		byte[] byteArray = null;
		byte[] byteArray2 = null;
		try
		{
			// Touching marks the file as recently used for eviction, even when it turns out not to
			// exist.
			File file = store.touchFile(key);
			if (!file.exists())
			{
				return null;
			}
			RAFile = new RandomAccessFile(file, "r");
			byteArray = new byte[(int) RAFile.length()];
			RAFile.read(byteArray);
			// Data without a header never counts as expired.
			if (CacheDataCodec.isExpired(byteArray))
			{
				remove(key);
				return null;
			}
			// Headerless data is returned unchanged.
			byteArray2 = CacheDataCodec.stripHeader(byteArray);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (RAFile != null)
			{
				try
				{
					RAFile.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		// Returns null when the file is missing, has expired or could not be read.
		return byteArray2;
	}

	public Object getObject(String key)
	{
		// Returns null when there are no bytes or deserialization fails.
		Object object = null;
		ByteArrayInputStream bain = null;
		ObjectInputStream ois = null;
		byte[] data = getBytes(key);
		if (data != null)
		{
			try
			{
				bain = new ByteArrayInputStream(data);
				ois = new ObjectInputStream(bain);
				object = ois.readObject();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (bain != null)
				{
					try
					{
						bain.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				if (ois != null)
				{
					try
					{
						ois.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		return object;
	}

	public boolean remove(String key)
	{
		// Returns whether the file was actually deleted, so the result is false for a key with no
		// file.
		return store.removeFile(key);
	}

	/**
	 * Encodes and parses the expiry header placed in front of stored bytes.
	 */
	private static class CacheDataCodec
	{
		private static int indexOfChar(byte[] array, char item)
		{
			int index = -1;
			for (int i = 0; i < array.length; i++)
			{
				if (array[i] == item)
				{
					index = i;
					break;
				}
			}
			return index;
		}

		private static String buildHeader(int expirationSeconds)
		{
			// A millisecond time of 5000 with 60 seconds gives "0000000005000-60 ". Zero-padding
			// to 13 digits keeps the dash at index 13.
			String timeString = "" + System.currentTimeMillis();
			while (timeString.length() < 13)
			{
				timeString = "0" + timeString;
			}
			timeString = timeString + "-" + expirationSeconds + " ";
			return timeString;
		}

		private static byte[] copyRange(byte[] array, int start, int end)
		{
			// If end runs past the array, the missing tail of the result stays zero-filled.
			if (end < start)
			{
				throw new IllegalArgumentException(start + " > " + end);
			}
			int newLength = end - start;
			byte[] result = new byte[newLength];
			System.arraycopy(array, start, result, 0,
					Math.min(array.length - start, newLength));
			return result;
		}

		private static byte[] wrapWithHeader(int expirationSecond, byte[] data)
		{
			byte[] header = buildHeader(expirationSecond).getBytes();
			byte[] result = new byte[header.length + data.length];
			System.arraycopy(header, 0, result, 0, header.length);
			System.arraycopy(data, 0, result, header.length, data.length);
			return result;
		}

		private static boolean isExpired(byte[] data)
		{
			String time = "";
			String valid = "";
			String[] results = splitHeader(data);
			if ((results != null) && (results.length == 2))
			{
				time = results[0];
				// Leading zeros are stripped before parsing the padded timestamp.
				while (time.startsWith("0"))
				{
					time = time.substring(1, time.length());
				}
				valid = results[1];
				long timeLong = Long.parseLong(time);
				long validLong = Long.parseLong(valid);
				// Written at time T with 60 seconds, the data expires once the current time passes
				// T + 60,000 ms.
				if (System.currentTimeMillis() > timeLong + validLong * 1000L)
				{
					return true;
				}
				return false;
			}
			return false;
		}

		private static byte[] stripHeader(byte[] data)
		{
			// the header ends with the first space: "<13-digit time>-<seconds> "
			if (hasHeader(data))
			{
				int trailingSpaceIndex = indexOfChar(data, ' ');
				return copyRange(data, trailingSpaceIndex + 1, data.length);
			}
			return data;
		}

		private static boolean hasHeader(byte[] data)
		{
			// For "0000000005000-60 data", index 13 is '-' and the first space is at 16, so the
			// header is recognised.
			return ((data != null) && (data.length > 15)
					&& (data[13] == '-') && (indexOfChar(data, ' ') > 14));
		}

		private static String[] splitHeader(byte[] data)
		{
			if (hasHeader(data))
			{
				int trailingSpaceIndex = indexOfChar(data, ' ');
				// The first 13 bytes are the timestamp, and the bytes from 14 up to the first
				// space are the lifetime in seconds.
				String timeStamp = new String(copyRange(data, 0, 13));

				String expirationPart = new String(copyRange(data, 14,
						trailingSpaceIndex));
				String[] result = new String[] { timeStamp, expirationPart };
				return result;
			}
			return null;
		}
	}

	/**
	 * Keeps the size, count and access-time accounting for one DiskCache directory and chooses
	 * files to evict.
	 */
	public class FileStore
	{
		/**
		 * Maps each file to its last access time. It is a synchronized map, so iterating over it
		 * needs the explicit lock taken in evictOldest.
		 */
		private final Map<File, Long> fileTimes = Collections
				.synchronizedMap(new HashMap<File, Long>());
		private final int maxCount;
		private final long maxSize;
		private final AtomicLong totalSize;
		private final AtomicInteger fileCount;
		protected File directory;

		private FileStore(File directory, long maxSize, int maxCount)
		{
			this.directory = directory;
			this.maxSize = maxSize;
			this.maxCount = maxCount;
			this.totalSize = new AtomicLong();
			this.fileCount = new AtomicInteger();
			// The scan runs asynchronously, so the counters may still be zero for the first writes
			// after creation.
			scanExistingFiles();
		}

		private File touchFile(String key)
		{
			File file = getFile(key);
			long currentTime = System.currentTimeMillis();
			file.setLastModified(currentTime);
			this.fileTimes.put(file, currentTime);
			return file;
		}

		private void scanExistingFiles()
		{
			new Thread(new Runnable()
			{
				public void run()
				{
					File[] files = FileStore.this.directory.listFiles();
					int size = 0;
					int count = 0;
					if (files != null)
					{
						for (File file : files)
						{
							size = (int) (size + fileSize(file));
							count++;
							FileStore.this.fileTimes.put(file,
									file.lastModified());
						}
						// The scan's totals replace whatever the counters held when it finishes.
						FileStore.this.totalSize.set(size);
						FileStore.this.fileCount.set(count);
					}
				}
			}).start();
		}

		private void trackFile(File file)
		{
			int curFileCount = this.fileCount.get();
			// With maxCount 3 and three files tracked, one oldest file is evicted, bringing the
			// count to 2, and the count then rises back to 3 for this file.
			while (curFileCount + 1 > this.maxCount)
			{
				long size = evictOldest();
				this.totalSize.addAndGet(-size);
				curFileCount = this.fileCount.addAndGet(-1);
			}
			this.fileCount.addAndGet(1);
			long fileSize = fileSize(file);
			long curTotalSize = this.totalSize.get();
			// With maxSize 100, a total of 90 and a new file of 20, the oldest files are evicted
			// until the total plus 20 fits within 100.
			while (curTotalSize + fileSize > this.maxSize)
			{
				long evicted = evictOldest();
				curTotalSize = this.totalSize.addAndGet(-evicted);
			}
			this.totalSize.addAndGet(fileSize);
			long currentTime = System.currentTimeMillis();
			file.setLastModified(currentTime);
			this.fileTimes.put(file, currentTime);
		}

		private long evictOldest()
		{
			long evicted = 0L;
			// Returns 0 when nothing is tracked.
			if (this.fileTimes.isEmpty())
			{
				return evicted;
			}
			Set<Map.Entry<File, Long>> times = this.fileTimes.entrySet();
			File oldest = null;
			synchronized (this.fileTimes)
			{
				Long oldestTime = null;
				for (Map.Entry<File, Long> entry : times)
				{
					if (oldest == null)
					{
						oldest = entry.getKey();
						oldestTime = entry.getValue();
					}
					else
					{
						Long value = entry.getValue();
						if (value < oldestTime)
						{
							oldest = entry.getKey();
							oldestTime = value;
						}
					}
				}
			}
			evicted = fileSize(oldest);
			// The entry is dropped only if the file is gone. Otherwise it stays and can be chosen
			// again.
			if (oldest.delete() || !oldest.exists())
			{
				this.fileTimes.remove(oldest);
			}
			return evicted;
		}

		private long fileSize(File file)
		{
			return file.length();
		}

		private File getFile(String key)
		{
			// The file name is the decimal hashCode of the key, so two keys with equal hashCodes
			// share one file.
			File file = new File(this.directory, "" + key.hashCode());
			return file;
		}

		private boolean removeFile(String key)
		{
			// Touching first updates the access time of the file being deleted.
			return touchFile(key).delete();
		}
	}
}
