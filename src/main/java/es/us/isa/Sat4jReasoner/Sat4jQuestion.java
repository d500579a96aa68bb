package es.us.isa.Sat4jReasoner;

import es.us.isa.FAMA.Reasoner.Question;
import es.us.isa.FAMA.Reasoner.Reasoner;

/**
 * A question answered by a Sat4jReasoner: preAnswer writes the CNF content
 * into the reasoner, answer solves it with Sat4j.
 */
public abstract class Sat4jQuestion implements Question {

	public void preAnswer(Reasoner r) {
	}

	public void postAnswer(Reasoner r) {
	}
}
