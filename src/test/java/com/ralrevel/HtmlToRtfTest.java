/*
 * Tests HtmlToRtf's text conversion, its file-into-folder conversion, its argument-less main and
 * its error reporting. Every success path is checked with the same RTF assertions on one HTML
 * fragment.
 */
package com.ralrevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HtmlToRtfTest {

	private static final String HTML = "<p>Hello <b>bold</b> {x}</p>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void assertConverted(String rtf) {
		assertTrue(rtf, rtf.startsWith("{\\rtf1"));
		// Bold becomes an RTF group, and literal braces are escaped with backslashes.
		assertTrue(rtf, rtf.contains("Hello {\\b bold} \\{x\\}"));
	}

	@Test
	public void convertsHtmlText() {
		assertConverted(new HtmlToRtf().convertHtmlToRtf(HTML));
	}

	@Test
	public void convertsHtmlFileIntoOutFolder() throws Exception {
		File html = folder.newFile("page one.html");
		Files.writeString(html.toPath(), HTML);
		File out = folder.newFolder("out");

		// An empty return means success. The output keeps the input's base name, space included,
		// with an .rtf extension.
		assertEquals("", new HtmlToRtf().convertHtmlFileToRtfFile(html.getPath(), out.getPath()));
		assertConverted(Files.readString(new File(out, "page one.rtf").toPath()));
	}

	@Test
	public void mainConvertsTestHtml() throws Exception {
		// main with no arguments uses these fixed paths, so the finally block deletes both files.
		Path html = Path.of("C:\\test.html"), rtf = Path.of("C:\\testStr.rtf");
		Files.writeString(html, HTML);
		try {
			HtmlToRtf.main(new String[0]);
			assertConverted(Files.readString(rtf));
		} finally {
			Files.deleteIfExists(html);
			Files.deleteIfExists(rtf);
		}
	}

	@Test
	public void failuresComeBackAsText() {
		String missing = new File(folder.getRoot(), "missing.html").getPath();
		assertFalse(new HtmlToRtf().convertHtmlFileToRtfFile(missing, folder.getRoot().getPath()).isEmpty());

		String tmpDir = System.getProperty("java.io.tmpdir");
		// A missing temp directory makes conversion fail, and the failure is returned as "ERROR: "
		// text instead of being thrown.
		System.setProperty("java.io.tmpdir", new File(folder.getRoot(), "absent").getPath());
		try {
			assertTrue(new HtmlToRtf().convertHtmlToRtf(HTML).startsWith("ERROR: "));
		} finally {
			System.setProperty("java.io.tmpdir", tmpDir);
		}
	}
}
