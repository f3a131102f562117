/*
 * Exception that a() returns as one shared instance, or as a new instance when s is true.
 */
package w3;

public final class d_2 extends f_2 {

    private static final d_2 INSTANCE= new d_2();

    
    private d_2() {}

    public static d_2 a() {
        
      return s ? new d_2() : INSTANCE;
      
    }

  static {
    INSTANCE.setStackTrace(t);
  }

}
