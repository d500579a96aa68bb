/* Stand-in for the FAMA feature-model library, written for this project from its callers. */
package es.us.isa.FAMA.Reasoner.questions;

import es.us.isa.FAMA.Reasoner.Question;

public interface ValidQuestion extends Question {

	boolean isValid();
}
