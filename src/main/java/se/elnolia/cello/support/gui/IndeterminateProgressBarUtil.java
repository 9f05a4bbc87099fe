/*
 * Drives a JProgressBar as an endless sweep. A Swing timer, started and stopped on request, steps
 * the value on each tick and wraps it back to the minimum once the maximum is reached.
 */
package se.elnolia.cello.support.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JProgressBar;
import javax.swing.Timer;

public class IndeterminateProgressBarUtil {

	private int SLEEP_TIME = 200;
	private int STEP_VALUE = 5;

	JProgressBar bar;
	Timer timer;

	public IndeterminateProgressBarUtil(JProgressBar bar) {
		this.bar = bar;
		timer = new Timer(SLEEP_TIME, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				updateProgressBar();
			}
		});
	}

	public IndeterminateProgressBarUtil(JProgressBar bar, int step, int sleep) {
		this(bar);
		STEP_VALUE = step;
		SLEEP_TIME = sleep;
		// The timer was created with the default delay
		if (sleep >= 0) {
			timer.setDelay(sleep);
			timer.setInitialDelay(sleep);
		}
	}

	public void start() {
		if (!timer.isRunning())
			timer.start();
	}

	public void stop() {
		timer.stop();
		bar.setValue(bar.getMinimum());
	}

	public void updateProgressBar() {
		// With a range of 0 to 100 and a step of 5, twenty ticks reach 100 and the next tick
		// resets the value to 0. The bar's model clamps any overshoot to the maximum.
		if (bar.getValue() < bar.getMaximum()) {
			bar.setValue(bar.getValue() + STEP_VALUE);
		} else {
			bar.setValue(bar.getMinimum());
		}
	}

}
