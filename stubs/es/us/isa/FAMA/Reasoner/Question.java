/* Stand-in for the FAMA feature-model library, written for this project from its callers. */
package es.us.isa.FAMA.Reasoner;

import es.us.isa.FAMA.Benchmarking.PerformanceResult;

public interface Question {

	void preAnswer(Reasoner r);

	PerformanceResult answer(Reasoner r);

	void postAnswer(Reasoner r);
}
