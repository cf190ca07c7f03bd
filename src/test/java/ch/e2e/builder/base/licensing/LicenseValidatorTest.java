/*
 * Checks that LicenseValidator refuses a missing file, a body that is not licence data, and data
 * signed with a freshly generated RSA key. Before each check, the file path is set as a system
 * property.
 */
package ch.e2e.builder.base.licensing;

import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseValidatorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aMissingAGarbledOrAWronglySignedFileIsNoLicence() throws Exception {
		assertFalse(isValid(null));
		assertFalse(isValid("%% no licence data %%"));
		// signed with a key made here: any key but the one PublicRSAKey matches is refused
		byte[] data = "Licensee: test".getBytes();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		Signature signature = Signature.getInstance("SHA256withRSA");
		signature.initSign(generator.generateKeyPair().getPrivate());
		signature.update(data);
		ByteArrayOutputStream signed = new ByteArrayOutputStream();
		signed.write(data);
		// The signature bytes follow the data directly, and the whole is MIME Base64 encoded as
		// the body.
		signed.write(signature.sign());
		assertFalse(isValid(Base64.getMimeEncoder().encodeToString(signed.toByteArray())));
	}

	/**
	 * Wraps the data in BEGIN/END LICENSE lines inside license.xml; with null nothing is written,
	 * so the property names a missing file.
	 */
	private boolean isValid(String licenseData) throws Exception {
		File file = new File(folder.getRoot(), "license.xml");
		if (licenseData != null) {
			Files.write(file.toPath(), ("-----BEGIN LICENSE-----\n" + licenseData + "\n-----END LICENSE-----\n").getBytes());
		}
		System.setProperty("e2e.builder.license.file", file.getPath());
		return LicenseValidator.getInstance().isValid();
	}
}
