package Prisavo;

import java.applet.Applet;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Steht für den Applet-Host (Browser oder appletviewer), den es hier nicht gibt: legt das Applet
 * in ein Fenster, ruft init() und start() und beim Schließen stop() und destroy().
 * Aufruf mit dem Klassennamen des Applets, z.B. Prisavo.StartApplet oder Prisavo.DlgMiniAppWindApplet.
 */
public class AppletStarter {

	public static Applet _starteApplet(String strKlasse) throws Exception {
		// The named class needs a no-argument constructor and must extend Applet, or reflection or
		// the cast throws.
		final Applet applet = (Applet) Class.forName(strKlasse).getDeclaredConstructor().newInstance();
		JFrame frame = new JFrame(strKlasse);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
			}
		});
		frame.add(applet);
		frame.setSize(400, 450);
		applet.init();
		applet.start();
		frame.setVisible(true);
		return applet;
	}

	public static void main(String[] args) throws Exception {
		// Without an argument this throws ArrayIndexOutOfBoundsException.
		_starteApplet(args[0]);
	}
}
