package in.barc.iitb.cfdvs.SPLANE.questionInterfaces;

/**
 * Interface implemented by the VoidProductModelQuestion classes
 *
 */
public interface IVoidProductModelQuestion {

}
