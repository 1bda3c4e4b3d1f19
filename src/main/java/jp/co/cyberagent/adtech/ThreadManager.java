package jp.co.cyberagent.adtech;

/**
 * Runs each Runnable on a new thread. A RunnableEX is kept in runners while it runs, so it can be
 * found and stopped by its class.
 */
public class ThreadManager extends ThreadManagerPropertySupport {
	public static boolean start(final Runnable runnable) {
		if (runnable == null) {
			Logger.error(ThreadManager.class, "start", "runnable is null.");
			return false;
		}
		
		if (runnable instanceof RunnableEX) {
			synchronized (ThreadManagerPropertySupport.class) {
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
					synchronized (ThreadManagerPropertySupport.class) {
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
}
