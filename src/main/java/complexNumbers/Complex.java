/*
 * Mutable complex number whose public parts anyone may change; add, mul and clone each return a
 * new object and leave both operands untouched.
 */
package complexNumbers;

public class Complex
{
	public double re;
	public double im;
	
	public Complex() {
		this(0.0, 0.0);
	}
	
	public Complex(double re, double im) {
		this.re = re;
		this.im = im;
	}
	
	/* ===========================================
  	   ARITHMETIC
	   =========================================== */
	public Complex add(Complex c) {
		return new Complex(re + c.re, im + c.im);
	}
	
	public Complex mul(Complex c) {
		// (a+bi)(c+di) = (ac-bd) + (ad+bc)i, since i*i = -1.
		return new Complex(re * c.re - im * c.im, re * c.im + im * c.re);
	}
	
	public double abs() {
		return Math.hypot(re, im);
	}
	
	@Override
	public Complex clone() {
		return new Complex(re, im);
	}
}
