/*
 * Draws the Mandelbrot set, rebuilding the whole image on every repaint. Each pixel is a point c
 * in the rectangle between _lowerBound and _upperBound and is coloured by how fast z² + c escapes.
 * Arrow and plus/minus keys shift or rescale those bounds and repaint. A mouse click converts the
 * clicked pixel back into a complex number with the same mapping and hands it to the linked Julia
 * panel as its constant. The upper imaginary bound is derived from the aspect ratio during
 * painting, and the click mapping reads that stored value.
 */
package telviLor;

import complexNumbers.Complex;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class MandelbrotPanel
	extends JPanel
{
	
	// algorithm options
	Complex _upperBound = new Complex(0.9, 0.0); // igore imaginary part
	Complex _lowerBound = new Complex(-2.1, -2.4);
	int _maxIterations = 100;
	boolean _colored = true;
	BufferedImage _image;
	
	/**
	 * Target for clicks; stays null until setJuliaMenge is called, and clicks do nothing until
	 * then.
	 */
	JuliaPanel _juliaPanel;
	
	public MandelbrotPanel() {
		addKeyListener(new KListener(this));
		addMouseListener(new MListener(this));
		setFocusable(true); // you need to focus to receive KeyEvents.
		requestFocus();
	}
	
	public void setJuliaMenge(JuliaPanel j) {
		_juliaPanel = j;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
        g.drawImage(createImage(), 0, 0, this);
	}
	
	public void cacheImage() {
		_image = createImage();
	}
	
	public BufferedImage createImage() {
		BufferedImage image = new BufferedImage(getWidth(), getHeight(), 
				BufferedImage.TYPE_INT_RGB); // start over, this is not efficient
		Complex c = new Complex();
		Complex z = new Complex();
		
		// Square pixels: for a 500x400 panel the real span 3.0 gives an imaginary span of 2.4, so
		// the top edge is -2.4 + 2.4 = 0.
		_upperBound.im = getHeight() / (double) getWidth() * (_upperBound.re - _lowerBound.re) + _lowerBound.im;

		for (int y = 0; y < getHeight(); y++) {
			c.im = _upperBound.im - y * ((_upperBound.im - _lowerBound.im)
					/ (getHeight() - 1));
			for (int x = 0; x < getWidth(); x++) {
				c.re = _lowerBound.re + x * ((_upperBound.re - _lowerBound.re)
						/ (getWidth() - 1));
				
				// Starting z at c instead of zero skips one step that would only produce c.
				z = c.clone();
				int n;
				boolean isInside = true;
				for (n = 0; n < _maxIterations; n++) {
					if (z.abs() > 2) {
						isInside = false;
						break;
					}
					// z <- z^2 + c
					z = z.mul(z).add(c);
				}
				
				if (isInside) {
					image.setRGB(x, y, 0x000000);
				} else {
					if (_colored) {
						// Escaping points get red n/_maxIterations, from 0 for n = 0 up to 0.99
						// for n = 99; n never reaches 100 here because reaching it means the point
						// stayed inside.
						image.setRGB(x, y, new Color((float) n/_maxIterations, 0, 0).getRGB());
					} else {
						image.setRGB(x, y, 0x000000);
					}
				}
			}
		}
		
		return image;
	}

	/* ===========================================
  	   KEY LISTENER
	   =========================================== */
	private class KListener
		extends KeyAdapter
	{
		private MandelbrotPanel _p;
		private double _movingSpeed = 0.2;
		private double _scalingFactor = 0.3;
		
		public KListener(MandelbrotPanel p) {
			_p = p;
		}
		
		public void keyPressed(KeyEvent e) {
			switch(e.getKeyCode()) {
			case KeyEvent.VK_ESCAPE:
				System.exit(0);
				break;
			case KeyEvent.VK_LEFT:
				_upperBound.re -= _movingSpeed;
				_lowerBound.re -= _movingSpeed;
				break;
			case KeyEvent.VK_UP:
				// Only the lower imaginary bound moves; the top edge follows at the next paint.
				_lowerBound.im += _movingSpeed;
				break;
			case KeyEvent.VK_RIGHT:
				_upperBound.re += _movingSpeed;
				_lowerBound.re += _movingSpeed;
				break;
			case KeyEvent.VK_DOWN:
				_lowerBound.im -= _movingSpeed;
				break;
			case KeyEvent.VK_MINUS:
				// Zoom-out widens each real side by span/0.3, so 3.0 grows to 3.0 + 2*10 = 23.0.
				double scalingRatioRe = (_upperBound.re - _lowerBound.re) * (1/_scalingFactor);
				double scalingRatioIm = (_upperBound.im - _lowerBound.im) * (1/_scalingFactor);
				_upperBound.re += scalingRatioRe;
				_lowerBound.re -= scalingRatioRe;
				_lowerBound.im -= scalingRatioIm;
				_movingSpeed *= 2;
				break;
			case KeyEvent.VK_PLUS:
				// Zoom-in removes 30% of the span per side, so 3.0 becomes 3.0 - 2*0.9 = 1.2.
				scalingRatioRe = (_upperBound.re - _lowerBound.re) * _scalingFactor;
				scalingRatioIm = (_upperBound.im - _lowerBound.im) * _scalingFactor;
				_upperBound.re -= scalingRatioRe;
				_lowerBound.re += scalingRatioRe;
				_lowerBound.im += scalingRatioIm;
				_movingSpeed *= 0.5;
				break;
			}
			
			// Runs after every key, even unhandled ones, which forces a full recompute.
			_p.repaint();
		}

		public void keyTyped(KeyEvent e) {}
		public void keyReleased(KeyEvent e) {}
	}
	
	/* ===========================================
  	   MOUSE MOTION LISTENER
	   =========================================== */
	private class MMListener
		implements MouseMotionListener
	{
		@Override
		public void mouseMoved(MouseEvent e) {
		}

		@Override
		public void mouseDragged(MouseEvent e) {
		}
	}
	
	/* ===========================================
  	   MOUSE LISTENER
	   =========================================== */
	private class MListener
		implements MouseListener
	{
		private MandelbrotPanel _p;
		
		public MListener(MandelbrotPanel p) {
			_p = p;
		}
		
		@Override
		public void mouseClicked(MouseEvent e) {
			// the clicked point becomes the constant of the Julia set
			if (_juliaPanel != null) {
				// Inverse of createImage's pixel mapping, so x = 0 gives the lower real bound and
				// x = width-1 the upper one.
				double re = _lowerBound.re + e.getX() * ((_upperBound.re - _lowerBound.re) / (_p.getWidth() - 1));
				// Reads _upperBound.im as left by the last paint; y = 0 is the top edge.
				double im = _upperBound.im - e.getY() * ((_upperBound.im - _lowerBound.im) / (_p.getHeight() - 1));
				_juliaPanel.setK(new Complex(re, im));
			}
		}
		@Override
		public void mouseEntered(MouseEvent arg0) {
		}
		@Override
		public void mouseExited(MouseEvent arg0) {
		}
		@Override
		public void mousePressed(MouseEvent arg0) {
		}
		@Override
		public void mouseReleased(MouseEvent arg0) {
		}
	}
}
