package ch.e2e.builder.base.licensing;

import ch.e2e.builder.base.application.E2EBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.util.Base64;

/**
 * Checks the license file named by the system property e2e.builder.license.file
 * (a relative name is taken in the application home). The license data is Base64;
 * its last 256 bytes are an SHA256withRSA signature of the bytes before them,
 * made with the key matching {@link PublicRSAKey}.
 */
public final class LicenseValidator {
	/**
	 * 256 bytes is the signature size of a 2048-bit RSA key.
	 */
	private static final int SIGNATURE_LENGTH = 256;

	private final boolean valid;

	private LicenseValidator(boolean valid) {
		this.valid = valid;
	}

	/**
	 * Reads and verifies the license file.
	 *
	 * @return the validator holding the result of the check
	 */
	public static LicenseValidator getInstance() {
		// Every LicenseValidationException gives an invalid validator instead of an exception to
		// the caller.
		try {
			verify(getLicenseFile());
			return new LicenseValidator(true);
		} catch (LicenseValidationException e) {
			E2EBuilder.logger.warning("No valid license: " + e);
			return new LicenseValidator(false);
		}
	}

	/**
	 * @return true if a valid license was found
	 */
	public boolean isValid() {
		return valid;
	}

	private static File getLicenseFile() throws LicenseValidationException {
		String name = System.getProperty("e2e.builder.license.file");
		if (name == null) {
			throw new LicenseValidationException("System property e2e.builder.license.file is not set");
		}
		File file = new File(name);
		// If the application home property is unset, File treats the null parent as absent and the
		// name is taken relative to the working directory.
		return file.isAbsolute() ? file : new File(System.getProperty("ch.e2e.builder.application.home"), name);
	}

	private static void verify(File licenseFile) throws LicenseValidationException {
		byte[] data;
		try (Reader reader = new InputStreamReader(new FileInputStream(licenseFile), StandardCharsets.US_ASCII)) {
			// The MIME decoder skips line breaks and other non-Base64 characters. Malformed Base64
			// throws IllegalArgumentException, which counts as a failed check.
			data = Base64.getMimeDecoder().decode(LicenseReader.getLicenseData(reader));
		} catch (IOException | IllegalArgumentException e) {
			throw new LicenseValidationException(e);
		}
		// At least one signed byte is required, so data of exactly 256 bytes is rejected.
		if (data.length <= SIGNATURE_LENGTH) {
			throw new LicenseValidationException("License data of " + licenseFile + " is too short");
		}
		try {
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initVerify(PublicRSAKey.getPublicKey());
			// For example, with 300 decoded bytes, bytes 0 to 43 are signed and bytes 44 to 299
			// are the signature.
			signature.update(data, 0, data.length - SIGNATURE_LENGTH);
			if (!signature.verify(data, data.length - SIGNATURE_LENGTH, SIGNATURE_LENGTH)) {
				throw new LicenseValidationException("License signature of " + licenseFile + " does not verify");
			}
		} catch (GeneralSecurityException e) {
			throw new LicenseValidationException(e);
		}
	}
}
