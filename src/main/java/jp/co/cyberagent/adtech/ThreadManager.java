package jp.co.cyberagent.adtech;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs each Runnable on a new thread. A RunnableEX is kept in runners while it runs, so it can be
 * found and stopped by its class.
 */
public class ThreadManager {
	public static boolean start(final Runnable runnable) {
		if (runnable == null) {
			Logger.error(ThreadManager.class, "start", "runnable is null.");
			return false;
		}
		
		if (runnable instanceof RunnableEX) {
			synchronized (ThreadManager.class) {
				runners.add((RunnableEX) runnable);
			}
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				}
				finally {
					synchronized (ThreadManager.class) {
						runners.remove(runnable);
					}
				}
			}
		}).start();
		
		return true;
	}
	
	/**
	 * Stops the first running RunnableEX of clazz. False when none runs.
	 */
	public static boolean stop(Class clazz) {
		RunnableEX runner = ThreadManager.get(clazz);
		if (runner == null) {
			return false;
		}
		
		runner.stop();
		return true;
	}

	/**
	 * Runners are matched by class name, so get returns only the first runner of a given class.
	 */
	protected static List<RunnableEX> runners = new ArrayList<RunnableEX>();
	
	public static int getCount() {
		return runners.size();
	}

	/**
	 * Returns null for a null clazz or when no runner's class name matches. Classes with equal
	 * names from different class loaders count as the same.
	 */
	public static synchronized RunnableEX get(Class clazz) {
		RunnableEX result = null;
		if (clazz != null) {
			if (!ThreadManager.has(clazz)) {
				result = null;
			}
			else {
				for (RunnableEX r : runners) {
					if (StringUtil.equals(r.getClass().getName(), clazz.getName())) {
						result = r;
						break;
					}
				}
				
				if (result == null) {
					Logger.error(ThreadManager.class, "get", "failed to get runnable '%s'.", clazz.getName());
				}
			}
		}
		
		return result;
	}

	public static synchronized boolean has(Class clazz) {
		boolean result = false;
		if (clazz != null) {
			for (RunnableEX r : runners) {
				if (StringUtil.equals(r.getClass().getName(), clazz.getName())) {
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Matches by equals on the instance, not by class, and reads the list without locking.
	 */
	public static boolean has(RunnableEX runner) {
		return runners.contains(runner);
	}
}
