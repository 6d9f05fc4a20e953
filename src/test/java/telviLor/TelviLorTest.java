/*
 * Drives the fractal panels by calling their listeners and image builders directly, without a
 * display loop. It checks that a Mandelbrot click sets the Julia constant from the clicked point,
 * that images are black at bounded points and red at escaping ones, and that keys shift and
 * rescale the view bounds in place.
 */
package telviLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import complexNumbers.Complex;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.Test;

public class TelviLorTest
{
	private static final double EPS = 1e-9;
	
	/* ===========================================
  	   START AND CLICK
	   =========================================== */
	@Test
	public void clickOnMandelbrotSetsJuliaConstant() {
		TelviLor frame = new TelviLor();
		// Relies on the content pane holding the Mandelbrot panel first and the Julia panel
		// second.
		MandelbrotPanel mp = (MandelbrotPanel) frame.getContentPane().getComponent(0);
		JuliaPanel jp = (JuliaPanel) frame.getContentPane().getComponent(1);
		assertSame(jp, mp._juliaPanel);
		
		mp.setSize(301, 301); // re -2.1 .. 0.9, im 0.6 .. -2.4, 0.01 a pixel
		mp.createImage();
		mp.getMouseListeners()[0].mouseClicked(new MouseEvent(mp, MouseEvent.MOUSE_CLICKED,
				0, 0, 100, 50, 1, false));
		
		// Pixel (100, 50) maps to re = -2.1 + 100 * 0.01 = -1.1 and im = 0.6 - 50 * 0.01 = 0.1.
		assertEquals(-1.1, jp._k.re, EPS);
		assertEquals(0.1, jp._k.im, EPS);
		frame.dispose();
	}
	
	/* ===========================================
  	   IMAGES
	   =========================================== */
	@Test
	public void mandelbrotImageIsBlackInsideAndRedOutside() {
		MandelbrotPanel mp = new MandelbrotPanel();
		mp.setSize(301, 301); // re -2.1 .. 0.9, im 0.6 .. -2.4, 0.01 a pixel
		BufferedImage image = mp.createImage();
		
		assertEquals(0x000000, image.getRGB(160, 60) & 0xFFFFFF); // c = -0.5
		assertRed(image.getRGB(290, 60)); // c = 0.8
	}
	
	@Test
	public void juliaImageForZeroIsTheUnitDisc() {
		JuliaPanel jp = new JuliaPanel();
		jp.setSize(291, 291); // re -1.5 .. 1.4, im 1.0 .. -1.9, 0.01 a pixel
		// With constant 0 the test expects the filled set to be the unit disc, so z = 0 is black
		// and |z| = 1.5 is red.
		jp.setK(new Complex(0, 0));
		BufferedImage image = jp.createImage();
		
		assertEquals(0x000000, image.getRGB(150, 100) & 0xFFFFFF); // z = 0
		assertRed(image.getRGB(150, 250)); // z = -1.5i
	}
	
	/**
	 * Blue and green bytes must be zero and red positive; the alpha byte is ignored.
	 */
	private static void assertRed(int rgb) {
		assertEquals(0, rgb & 0xFFFF);
		assertEquals(true, (rgb >> 16 & 0xFF) > 0);
	}
	
	/* ===========================================
  	   KEYS
	   =========================================== */
	@Test
	public void mandelbrotKeysMoveAndScale() {
		MandelbrotPanel mp = new MandelbrotPanel();
		checkKeys(mp, mp._lowerBound, mp._upperBound);
	}
	
	@Test
	public void juliaKeysMoveAndScale() {
		JuliaPanel jp = new JuliaPanel();
		checkKeys(jp, jp._lowerBound, jp._upperBound);
	}
	
	private static void checkKeys(JPanel p, Complex lower, Complex upper) {
		// Reads lower and upper after each key, so it holds only while the panel mutates these
		// objects in place.
		double lowerRe = lower.re, upperRe = upper.re, lowerIm = lower.im;
		
		press(p, KeyEvent.VK_LEFT);
		assertEquals(lowerRe - 0.2, lower.re, EPS);
		assertEquals(upperRe - 0.2, upper.re, EPS);
		press(p, KeyEvent.VK_RIGHT);
		assertEquals(lowerRe, lower.re, EPS);
		assertEquals(upperRe, upper.re, EPS);
		press(p, KeyEvent.VK_UP);
		assertEquals(lowerIm + 0.2, lower.im, EPS);
		press(p, KeyEvent.VK_DOWN);
		assertEquals(lowerIm, lower.im, EPS);
		
		double width = upperRe - lowerRe;
		double height = upper.im - lowerIm;
		press(p, KeyEvent.VK_PLUS);
		assertEquals(lowerRe + 0.3 * width, lower.re, EPS);
		assertEquals(upperRe - 0.3 * width, upper.re, EPS);
		assertEquals(lowerIm + 0.3 * height, lower.im, EPS);
		
		// the moving speed is halved by the zoom
		lowerRe = lower.re;
		press(p, KeyEvent.VK_LEFT);
		assertEquals(lowerRe - 0.1, lower.re, EPS);
		
		lowerRe = lower.re;
		upperRe = upper.re;
		width = upperRe - lowerRe;
		press(p, KeyEvent.VK_MINUS);
		// Plus keeps 0.4 of the width, while minus adds width / 0.3 on each side, so the view
		// grows to about 7.67 times.
		assertEquals(lowerRe - width / 0.3, lower.re, EPS);
		assertEquals(upperRe + width / 0.3, upper.re, EPS);
	}
	
	private static void press(JPanel p, int keyCode) {
		p.getKeyListeners()[0].keyPressed(new KeyEvent(p, KeyEvent.KEY_PRESSED, 0, 0,
				keyCode, KeyEvent.CHAR_UNDEFINED));
	}
}
