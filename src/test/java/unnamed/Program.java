/*
 * Sets up, once per test run, a temporary folder of forms and an HTTP server on a free local port.
 * It then launches FormMidlet under MicroEmulator with a JAD that points at one form. serve guards
 * itself through dir, and write and start call it first. read and url rely on dir and port already
 * being set. paint and key drive a shown EventContext directly.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the program as a user does: stubs/FormServer.java serves a copy of stubs/forms on this
 * machine, and MicroEmulator starts FormMidlet with a JAD naming one of its forms.
 */
final class Program {
	/**
	 * Null until serve has run; serve uses it both as the served root and as its run-once flag.
	 */
	static File dir;
	static int port;

	static synchronized void serve() throws Exception {
		if (dir != null) {
			return;
		}
		// Layout: dir/forms holds form.xml and data.xml, and dir/forms/submitted must exist
		// because the server answers a POST with 404 when the target folder is missing.
		dir = Files.createTempDirectory("forms").toFile();
		File forms = new File(dir, "forms");
		forms.mkdir();
		new File(forms, "submitted").mkdir();
		for (String name : new String[] { "form.xml", "data.xml" }) {
			Files.copy(new File("stubs/forms", name).toPath(), new File(forms, name).toPath());
		}
		// Binding port 0 picks a free port; the socket is closed at once so the server process can
		// bind that number.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Errors are merged into standard output so the first line read is whatever the process
		// printed first, message or failure.
		final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/FormServer.java",
				String.valueOf(port), dir.getPath()).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		if (!out.readLine().startsWith("FormServer listening")) {
			throw new IOException("the stub server did not start");
		}
		// Drains and echoes the rest of the server output so the process never blocks on a full
		// pipe.
		new Thread(() -> out.lines().forEach(System.out::println)).start();
	}

	static String url(String path) {
		return "http://localhost:" + port + "/forms/" + path;
	}

	static void write(String path, String text) throws Exception {
		serve();
		// Paths are relative to dir/forms, the folder the server serves.
		try (FileWriter writer = new FileWriter(new File(dir, "forms/" + path))) {
			writer.write(text);
		}
	}

	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(dir, "forms/" + path).toPath()), "UTF-8");
	}

	/** Starts FormMidlet on the form at forms/path and returns what it shows. */
	static Displayable start(String path) throws Exception {
		serve();
		File jad = new File(dir, "form.jad");
		String text = new String(Files.readAllBytes(new File("stubs/form.jad").toPath()), "UTF-8");
		// form.jad sits in dir, hence ../ through write; each Form-URL line is replaced with the
		// URL of the requested form.
		write("../form.jad", text.replaceAll("Form-URL: .*", "Form-URL: " + url(path)));
		Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", jad.getPath(), "unnamed.FormMidlet" });
		Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		// Polls up to 250 times at 20 ms, about five seconds; returns null if nothing was shown by
		// then.
		for (int i = 0; i < 250 && display.getCurrent() == null; i++) {
			Thread.sleep(20);
		}
		return display.getCurrent();
	}

	static EventContext open(String path) throws Exception {
		// Throws ClassCastException when the MIDlet shows something else, such as an Alert.
		return (EventContext) start(path);
	}

	/** Paints the screen and returns its pixels. */
	static int[] paint(EventContext screen) {
		Image image = Image.createImage(screen.getWidth(), screen.getHeight());
		screen.paint(image.getGraphics());
		// Pixels are row-major with a scan length of the width, so index = y * width + x.
		int[] pixels = new int[screen.getWidth() * screen.getHeight()];
		image.getRGB(pixels, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
		return pixels;
	}

	/** Presses and releases the key of a game action on the screen. */
	static void key(EventContext screen, int gameAction) {
		// getKeyCode maps the game action to a key of this canvas; press then release is one full
		// key stroke.
		screen.keyPressed(screen.getKeyCode(gameAction));
		screen.keyReleased(screen.getKeyCode(gameAction));
	}
}
