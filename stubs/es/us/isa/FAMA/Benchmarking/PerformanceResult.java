/* Stand-in for the FAMA feature-model library, written for this project from its callers. */
package es.us.isa.FAMA.Benchmarking;

/** The outcome of a question, with the time it took in milliseconds. */
public abstract class PerformanceResult {

	protected long time;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public abstract void addFields(PerformanceResult res);
}
