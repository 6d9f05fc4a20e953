/*
 * Opens a window with the Mandelbrot panel and the Julia panel side by side, linked so that
 * clicking the former sets the latter's constant.
 */
package telviLor;

import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JFrame;

public class TelviLor
	extends JFrame
{
	Container c;
	private MandelbrotPanel _mp;
	private JuliaPanel _jp;
	
	public TelviLor() {
		_mp = new MandelbrotPanel();
		_jp = new JuliaPanel();
		
		// Without this link, clicks on the Mandelbrot panel are ignored.
		_mp.setJuliaMenge(_jp);
		
		c = getContentPane();
		// One row, two columns: each panel gets half the frame width.
		c.setLayout(new GridLayout(1,2));
		
		c.add(_mp);
		c.add(_jp);
	}

	public static void main(String[] args) {
		
		JFrame mandelbrotMenge = new TelviLor();
		mandelbrotMenge.setTitle("MandelbrotMenge");
		mandelbrotMenge.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		mandelbrotMenge.setUndecorated(false);
		mandelbrotMenge.setSize(1024, 768);
		mandelbrotMenge.setVisible(true);
	}
}
