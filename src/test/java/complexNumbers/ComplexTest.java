/*
 * Checks add, mul and abs on fixed values, and that a clone keeps its values after the source is
 * mutated.
 */
package complexNumbers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComplexTest
{
	private static final double EPS = 1e-12;
	
	@Test
	public void arithmeticAndClone() {
		Complex a = new Complex(1, 2);
		Complex b = new Complex(3, -1);
		
		Complex sum = a.add(b);
		assertEquals(4, sum.re, EPS);
		assertEquals(1, sum.im, EPS);
		
		// (1 + 2i)(3 - i) = 3 - i + 6i + 2 = 5 + 5i
		Complex product = a.mul(b);
		assertEquals(5, product.re, EPS);
		assertEquals(5, product.im, EPS);
		
		// A 3-4-5 triangle: sqrt(9 + 16) = 5.
		assertEquals(5, new Complex(3, -4).abs(), EPS);
		
		Complex copy = a.clone();
		// Mutating a proves the copy shares no state with it.
		a.re = 7;
		a.im = 8;
		assertEquals(1, copy.re, EPS);
		assertEquals(2, copy.im, EPS);
	}
}
