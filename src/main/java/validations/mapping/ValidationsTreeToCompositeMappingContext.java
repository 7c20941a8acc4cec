/*
 * Lookup tables that resolve group, rule and severity references to composites added earlier
 * during mapping. Each add stores a composite under a key built from the reference, replacing any
 * earlier entry with the same key. Each find returns some(null) for a reference that
 * isDataRefDefined rejects, none for a defined reference with no entry, and otherwise some of the
 * stored composite. A find only sees composites added before it.
 */
package validations.mapping;

import java.util.HashMap;
import java.util.Map;

import net.pellenor.sys.DataRef;
import net.pellenor.sys.DataRefValidation;
import net.pellenor.sys.DataRefWithFunctionalKey;
import net.pellenor.validations.ValidationGroupComposite;
import net.pellenor.validations.ValidationRuleComposite;
import net.pellenor.validations.ValidationSeverityComposite;
import net.palver.util.Options;

public class ValidationsTreeToCompositeMappingContext {

  /**
   * Keying by LookupRef makes references with the same functional key, or the same name, share a
   * single entry.
   */
  private final Map<LookupRef, ValidationGroupComposite> validationGroupCache = new HashMap<>();
  private final Map<LookupRef, ValidationRuleComposite> validationRuleCache = new HashMap<>();
  private final Map<LookupRef, ValidationSeverityComposite> validationSeverityCache = new HashMap<>();

  public void addValidationGroup(DataRef validationGroupRef, ValidationGroupComposite validationGroupComposite) {
    validationGroupCache.put(new LookupRef(validationGroupRef), validationGroupComposite);
  }

  public Options.Option<ValidationGroupComposite> findValidationGroup(DataRef validationGroupRef) {

    // An undefined reference counts as resolved to nothing, which callers can tell apart from a
    // none meaning "not yet added".
    if (!DataRefValidation.isDataRefDefined(validationGroupRef)) {
      return Options.some(null);
    }

    LookupRef lookupRef = new LookupRef(validationGroupRef);
    // containsKey is used instead of checking get for null, because a stored null composite must
    // come back as some(null), not none.
    if (!validationGroupCache.containsKey(lookupRef)) {
      return Options.none();
    }

    return Options.some(validationGroupCache.get(lookupRef));
  }

  /**
   * Returns the live map, so changes made through it affect later finds.
   */
  public Map<LookupRef, ValidationGroupComposite> getValidationGroupCache() {return validationGroupCache;}

  public void addValidationRule(DataRef validationRuleRef, ValidationRuleComposite validationRuleComposite) {
    validationRuleCache.put(new LookupRef(validationRuleRef), validationRuleComposite);
  }

  public Options.Option<ValidationRuleComposite> findValidationRule(DataRef validationRuleRef) {

    if (!DataRefValidation.isDataRefDefined(validationRuleRef)) {
      return Options.some(null);
    }
    LookupRef lookupRef = new LookupRef(validationRuleRef);
    if (!validationRuleCache.containsKey(lookupRef)) {
      return Options.none();
    }

    return Options.some(validationRuleCache.get(lookupRef));
  }

  public Map<LookupRef, ValidationRuleComposite> getValidationRuleCache() {return validationRuleCache;}

  public void addValidationSeverity(DataRef validationSeverityRef,
      ValidationSeverityComposite validationSeverityComposite) {
    validationSeverityCache.put(new LookupRef(validationSeverityRef), validationSeverityComposite);
  }

  public Options.Option<ValidationSeverityComposite> findValidationSeverity(DataRef validationSeverityRef) {

    if (!DataRefValidation.isDataRefDefined(validationSeverityRef)) {
      return Options.some(null);
    }
    LookupRef lookupRef = new LookupRef(validationSeverityRef);
    if (!validationSeverityCache.containsKey(lookupRef)) {
      return Options.none();
    }

    return Options.some(validationSeverityCache.get(lookupRef));
  }

  public Map<LookupRef, ValidationSeverityComposite> getValidationSeverityCache() {return validationSeverityCache;}

  // Cache key: the functional key when the ref has one, otherwise its name.
  private class LookupRef {
    /**
     * Taken from the functional key for DataRefWithFunctionalKey, else from the name. A keyed ref
     * and a plain ref with the same name therefore match only if the key string equals that name.
     * A null string makes equals and hashCode throw NullPointerException.
     */
    private final String mName;

    LookupRef(DataRef dataRef) {
      if (dataRef instanceof DataRefWithFunctionalKey) {
        mName = ((DataRefWithFunctionalKey) dataRef).getFunctionalKeyAsString();
      } else {
        mName = dataRef.getName();
      }
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (!(object instanceof LookupRef)) {
        return false;
      }

      LookupRef other = (LookupRef) object;
      // Only mName is compared, so the kind of DataRef a key came from plays no part in equality.
      return this.mName.equals(other.mName);
    }

    @Override
    public int hashCode() {
      return mName.hashCode();
    }
  }
}
