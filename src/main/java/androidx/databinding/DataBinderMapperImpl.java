package androidx.databinding;

/**
 * What the data-binding compiler generates in an app: DataBindingUtil loads this class by name
 * and asks it for the binding of each inflated layout. It hands over to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixvinix.pt.customerservice.DataBinderMapperImpl());
  }
}
