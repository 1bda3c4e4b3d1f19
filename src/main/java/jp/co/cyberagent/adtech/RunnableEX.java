package jp.co.cyberagent.adtech;

/**
 * A Runnable whose work is execute(). A long-running execute loops while isRunnable(), which
 * stays true until stop() is called.
 */
public abstract class RunnableEX implements Runnable {
	protected volatile boolean runnable = true;
	
	public abstract void execute();
	
	@Override
	public void run() {
		execute();
	}
	
	public boolean isRunnable() {
		return runnable;
	}
	
	public void stop() {
		runnable = false;
	}
}
