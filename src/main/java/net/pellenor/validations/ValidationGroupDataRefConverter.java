package net.pellenor.validations;

import net.pellenor.sys.DataRef;
import net.pellenor.sys.NullDataRef;
import net.pellenor.validation.IConverter;
import net.pellenor.validation.Result;

/**
 * Converts data ref to and from an entity referenced using a string name value
 */
public class ValidationGroupDataRefConverter implements IConverter<DataRef> {

  /**
   * returns a ValidationGroup object as a data ref
   *
   * @param valueString the name of the group
   * @return the ValidationGroup data ref
   */
  public Result<DataRef> fromString(String valueString) {
    try {
      // A null or empty name gives the shared empty data ref. Any other string gives a ref with id
      // 0, built only from the name and fixed type fields.
      return Result.success((valueString == null || valueString.isEmpty()) ?
                            NullDataRef.EMPTY_DATA_REF :
                            new DataRef(0L, valueString, "validations", "net.pellenor.validations", "ValidationGroup"));
    }
    catch (Exception e) {
      // Exceptions are returned as error results and never thrown to the caller.
      return Result.error(e.getMessage());
    }
  }

  /**
   * returns the value as a string
   *
   * @param dataRef the dataRef to convert to a string
   * @return the name of the dataRef
   */
  @Override
  public Result<String> asString(DataRef dataRef) {
    try {
      // A null dataRef makes this throw, which is caught and returned as an error result.
      return Result.success(dataRef.getName());
    }
    catch (Exception e) {
      return Result.error(e.getMessage());
    }
  }

  /**
   * @return the description of this class
   */
  public String getDescription() {
    return "name";
  }

}
