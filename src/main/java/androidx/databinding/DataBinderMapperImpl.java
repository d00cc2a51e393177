package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quamevan.organisatiom.activity.teacherapp.DataBinderMapperImpl());
  }
}
